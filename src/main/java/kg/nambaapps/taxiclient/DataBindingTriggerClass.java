/*
 * Declares an empty public class with no fields or methods.
 */
package kg.nambaapps.taxiclient;

public class DataBindingTriggerClass {
}
