package com.zenrano.supermaticfarm.activity;

import com.zenrano.addisney.BaseAppActivity;

/**
 * Base of the app's screens; the ad library's BaseAppActivity fetches the ad config in onCreate.
 */
public class ActivityBase extends BaseAppActivity {
}
