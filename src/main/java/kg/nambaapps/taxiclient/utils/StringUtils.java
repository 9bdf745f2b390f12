/*
 * Provides two text helpers: a check that a string parses as a double, and a builder that turns a
 * string resource into a SpannableString with each non-overlapping occurrence of a second resource
 * string colored and bolded.
 */
package kg.nambaapps.taxiclient.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

public class StringUtils
{
    public static boolean isNumeric(String str)
    {
        if(str == null)
        {
            return false;
        }

        try
        {
            // Anything Double.parseDouble accepts counts as numeric, so "1e3", "NaN" and "-0.5"
            // all return true.
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }

        return true;
    }

    public static SpannableString highlightSpannable(Context context, int bodyRes, int highlightRes, int colorRes){
        SpannableString spannable = SpannableString.valueOf(context.getString(bodyRes));
        String highlight = context.getString(highlightRes);

        // An empty highlight would match at every index without moving start forward, so the loop
        // would never end; the plain text is returned instead.
        if (highlight.isEmpty())
            return spannable;

        int start = 0;
        String text = context.getString(bodyRes);

        while (start != -1) {
            // The search resumes after the previous match, so matches never overlap: highlighting
            // "aa" in "aaa" marks only characters 0 to 2.
            start = text.indexOf(highlight, start);
            if (start == -1) break;

            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                    start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + highlight.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += highlight.length();
        }
        return spannable;
    }

}
