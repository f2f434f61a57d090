/*
 * Wraps the route payload: Gson reads the JSON key response into routeResponseItems, which is null
 * when the key is absent, so callers need a null check before use.
 */
package qa.aspirezone.hc.chatassistant.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteResponse implements Serializable {

	@SerializedName("response")
	private RouteResponseItems routeResponseItems = null;

	public RouteResponseItems getRouteResponseItems() {
		return routeResponseItems;
	}

	public void setRouteResponseItems(RouteResponseItems routeResponseItems) {
		this.routeResponseItems = routeResponseItems;
	}

	@Override
	public String toString() {
		return "RouteResponse{" +
				"routeResponseItems=" + routeResponseItems +
				'}';
	}
}
