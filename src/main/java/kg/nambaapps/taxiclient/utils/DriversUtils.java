package kg.nambaapps.taxiclient.utils;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kg.nambaapps.taxiclient.BuildConfig;
import kg.nambaapps.taxiclient.models.BaseCoordModel;

public class DriversUtils {

    /**
     * The drivers nearest to the pickup point, at most BuildConfig.maxCarsInRadius of them,
     * nearest first. Drivers without coordinates cannot be placed and are left out. Each kept
     * driver's distance is updated to the pickup point.
     */
    public static List<BaseCoordModel> filterDriversByRadius(Point center, List<BaseCoordModel> drivers) {
        List<BaseCoordModel> located = new ArrayList<>();
        for (BaseCoordModel driver : drivers) {
            if (driver.getLat() != null && driver.getLng() != null) {
                driver.updateDistance(center);
                located.add(driver);
            }
        }
        Collections.sort(located, new Comparator<BaseCoordModel>() {
            @Override
            public int compare(BaseCoordModel a, BaseCoordModel b) {
                return Double.compare(a.getDistance(), b.getDistance());
            }
        });
        return new ArrayList<>(located.subList(0, Math.min(BuildConfig.maxCarsInRadius, located.size())));
    }
}
