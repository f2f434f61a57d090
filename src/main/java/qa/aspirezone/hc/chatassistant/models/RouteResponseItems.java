/*
 * Maps the JSON key route to a list of RouteItems, each of which holds the key shape as a string
 * array; the list and the arrays start empty.
 */
package qa.aspirezone.hc.chatassistant.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class RouteResponseItems implements Serializable {

	@SerializedName("route")
	private ArrayList<RouteItems> routeItems = new ArrayList<>();

	public ArrayList<RouteItems> getRouteItems() {
		return routeItems;
	}

	public void setRouteItems(ArrayList<RouteItems> routeItems) {
		this.routeItems = routeItems;
	}

	/**
	 * Declared as a non-static inner class, so each instance is tied to an enclosing
	 * RouteResponseItems object and needs one to be created with new.
	 */
	public class RouteItems implements Serializable {

		@SerializedName("shape")
		private String[] shapeArr = new String[]{};

		public String[] getShapeArr() {
			return shapeArr;
		}

		public void setShapeArr(String[] shapeArr) {
			this.shapeArr = shapeArr;
		}

		@Override
		public String toString() {
			return "RouteItems{" +
					"shapeArr=" + Arrays.toString(shapeArr) +
					'}';
		}
	}

	@Override
	public String toString() {
		return "RouteResponseItems{" +
				"routeItems=" + routeItems +
				'}';
	}
}
