// Stand-in for the Baidu map SDK's DrivingRouteLine: a driving route as a list of steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {

	final List<DrivingStep> steps = new ArrayList<DrivingStep>();

	public List<DrivingStep> getAllStep() {
		return steps;
	}

	public static class DrivingStep {

		RouteNode entrance, exit;
		int distance;
		int direction;

		public String getInstructions() {
			return "从" + entrance.getTitle() + "行驶" + distance + "米到达" + exit.getTitle();
		}

		public String getEntraceInstructions() {
			return entrance.getTitle();
		}

		public RouteNode getEntrace() {
			return entrance;
		}

		public RouteNode getExit() {
			return exit;
		}

		/** Heading in clock positions (0 to 11, 30 degrees each, 0 north). */
		public int getDirection() {
			return direction;
		}

		/** Length in metres. */
		public int getDistance() {
			return distance;
		}
	}
}
