/*
 * Shows the settings screen opened by Player's settings button, built from the activity_pref XML
 * preference resource.
 */
package md.tv.moldova;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PreferencesActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.activity_pref);
	}
}
