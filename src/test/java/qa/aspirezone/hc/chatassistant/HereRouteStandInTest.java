package qa.aspirezone.hc.chatassistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HereRouteStandInTest {

    @Test
    public void oneDegreeAlongTheEquatorIsItsGreatCircleLength() {
        RouteOptions options = new RouteOptions();
        options.setTransportMode(RouteOptions.TransportMode.CAR);
        RoutePlan plan = new RoutePlan();
        plan.setRouteOptions(options);
        plan.addWaypoint(new RouteWaypoint(new GeoCoordinate(0, 0)));
        plan.addWaypoint(new RouteWaypoint(new GeoCoordinate(0, 1)));
        List<Route> routes = new ArrayList<>();

        new CoreRouter().calculateRoute(plan, new Router.Listener<List<RouteResult>, RoutingError>() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onCalculateRouteFinished(List<RouteResult> results, RoutingError error) {
                assertEquals(RoutingError.NONE, error);
                routes.add(results.get(0).getRoute());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        Route route = routes.get(0);
        // 2 pi x 6371 km / 360, driven at 50 km/h
        assertEquals(111195, route.getLength());
        assertEquals(8006, route.getTtaIncludingTraffic(0).getDuration());
        assertEquals(1, route.getManeuvers().size());
    }
}
