/*
 * Records a user's age band and country in private shared preferences and answers age-based access
 * questions from those stored values. getAgeCheckDialog shows a date picker and a country button.
 * Its OK handler uses isOlderThan to compute five "older than" flags, commits them with the
 * country code and a checked flag, then calls the listener. The other public readers return
 * defaults until that handler has run once. Strings, the layout and the views are all found by
 * name at run time with getIdentifier against the host package.
 */
package com.talnelix;

import android.annotation.SuppressLint;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;

import com.talnelix.countrypicker.Country;
import com.talnelix.countrypicker.CountryPicker;
import com.talnelix.countrypicker.CountryPickerListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

public class AgeCheck {

    private static final String PREFERENCES_NAME = "er_age_check_preferences";

    private static final String PREF_IS_OVER_13 = "is_over_13";
    private static final String PREF_IS_OVER_15 = "is_over_15";
    private static final String PREF_IS_OVER_16 = "is_over_16";
    private static final String PREF_IS_OVER_18 = "is_over_18";
    private static final String PREF_IS_OVER_21 = "is_over_21";
    private static final String PREF_IS_US = "is_us";
    private static final String PREF_COUNTRY_CODE = "country_code";
    /**
     * Only the dialog's OK handler writes these keys, and it writes all of them in one commit.
     */
    private static final String PREF_HAS_CHECKED = "has_checked";

    public interface CheckCompleteListener {
        public void onAgeCheckComplete();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Tests the country code key rather than has_checked, which works because both are written in
     * the same commit.
     */
    public static boolean needsAgeCheck(Context context) {
        return !getPreferences(context).contains(PREF_COUNTRY_CODE);
    }

    public static boolean isUnder13(Context context)
    {
        // The default is true, so before any check the user does not count as under 13.
        return !getPreferences(context).getBoolean(PREF_IS_OVER_13, true);
    }

    public static boolean isUnder13AndUS(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // Both reads default to true, so with nothing stored the result is false because the
        // over-13 default is true.
        return prefs.getBoolean(PREF_IS_US, true) && !prefs.getBoolean(PREF_IS_OVER_13, true);
    }

    public static boolean isPermittedForAgeSet(Context context, Map<String,Integer> minimumAgesByCountryCode)
    {
        boolean permitted = false;

        SharedPreferences prefs = getPreferences(context);

        // Each later line replaces the band only when its flag is true, so the highest true flag
        // wins. For example, 13, 15 and 16 true with 18 false gives 16. Here the defaults are
        // false, so with no stored check the band is 0.
        int ageBand = prefs.getBoolean(PREF_IS_OVER_13, false) ? 13 : 0;
        ageBand = prefs.getBoolean(PREF_IS_OVER_15, false) ? 15 : ageBand;
        ageBand = prefs.getBoolean(PREF_IS_OVER_16, false) ? 16 : ageBand;
        ageBand = prefs.getBoolean(PREF_IS_OVER_18, false) ? 18 : ageBand;
        ageBand = prefs.getBoolean(PREF_IS_OVER_21, false) ? 21 : ageBand;

        // When no country is stored, "OTHER" is used, and it becomes "US" only if is_us was stored
        // as true.
        String countryCode = prefs.getString(PREF_COUNTRY_CODE, "OTHER");
        if (countryCode.contentEquals("OTHER") && prefs.getBoolean(PREF_IS_US, false)) {
            countryCode = "US";
        }

        Integer minimumAge = minimumAgesByCountryCode.get(countryCode);
        if (minimumAge == null) {
            // No minimum age given for this country: the US defaults to 13.
            if (countryCode.contentEquals("US")) {
                minimumAge = 13;
            } else {
                // Any other unlisted country has no age restriction.
                minimumAge = 0;
            }
        }

        // Example: with the map {"DE": 16}, a stored country DE and a band of 15, 15 >= 16 fails,
        // so access is not permitted. An unlisted non-US country has a minimum of 0, so even band
        // 0 passes.
        if (ageBand >= minimumAge) permitted = true;

        return permitted;
    }

    public static String getAgeString(Context context)
    {
        SharedPreferences prefs = getPreferences(context);

        String packageName = context.getPackageName();
        Resources resources = context.getResources();

        // Flags are tested from highest to lowest, so the first true one picks the string. A user
        // with no completed check gets erNotSet whatever the age flags hold.
        return (!prefs.getBoolean(PREF_HAS_CHECKED, false)) ? context.getString(resources.getIdentifier("erNotSet", "string", packageName)) :
            ((prefs.getBoolean(PREF_IS_OVER_21, false)) ? context.getString(resources.getIdentifier("erOver21", "string", packageName)) :
                ((prefs.getBoolean(PREF_IS_OVER_18, false)) ? context.getString(resources.getIdentifier("erOver18", "string", packageName)) :
                    ((prefs.getBoolean(PREF_IS_OVER_16, false)) ? context.getString(resources.getIdentifier("erOver16", "string", packageName)) :
                        ((prefs.getBoolean(PREF_IS_OVER_15, false)) ? context.getString(resources.getIdentifier("erOver15", "string", packageName)) :
                            ((prefs.getBoolean(PREF_IS_OVER_13, false)) ? context.getString(resources.getIdentifier("erOver13", "string", packageName)) :
                                context.getString(resources.getIdentifier("erUnder13", "string", packageName)))))));
    }

    /**
     * Compares the birth year with the current year minus compareYears, then the month, then the
     * day. Example: if today is day 10 of month M, a birthday on day 10 of month M, compareYears
     * back, returns true, so the exact birthday counts as older. A birthday on day 11 of the same
     * month returns false.
     */
    private static boolean isOlderThan(Calendar birthday, int compareYears) {

        boolean over = true;

        Calendar today = Calendar.getInstance();
        Date now = new Date();
        today.setTime(now);

        int thisYear = today.get(Calendar.YEAR);
        int thisMonth = today.get(Calendar.MONTH);
        int thisDay = today.get(Calendar.DAY_OF_MONTH);

        int birthYear = birthday.get(Calendar.YEAR);
        int birthMonth = birthday.get(Calendar.MONTH);
        int birthDay = birthday.get(Calendar.DAY_OF_MONTH);

        if (birthYear < (thisYear - compareYears)) {
            over = true;
        } else if (birthYear > (thisYear - compareYears)) {
            over = false;
        } else {
            // birth year and this year are same
            if (birthMonth < thisMonth) {
                over = true;
            } else if (birthMonth > thisMonth) {
                over = false;
            } else {
                // birth month and this month are same
                if (birthDay > thisDay) {
                    over = false;
                }
            }
        }

        return over;
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    public static Dialog getAgeCheckDialog(final FragmentActivity activity, final CheckCompleteListener listener)
    {
        String packageName = activity.getPackageName();
        Resources resources = activity.getResources();

        Context context = activity;
        // On Honeycomb and later the dialog is themed with the platform Theme. The SuppressLint
        // annotation covers this version-gated constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            context = new ContextThemeWrapper(activity, android.R.style.Theme);
        }

        Builder alertBuilder = new Builder(context);

        alertBuilder.setTitle(activity.getString(resources.getIdentifier("erAgeCheck", "string", packageName)));
        alertBuilder.setCancelable(true);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the dialog builder hosts it.
        View ageAlertView = inflater.inflate(resources.getIdentifier("eragecheck", "layout", packageName), null);
        alertBuilder.setView(ageAlertView);

        final DatePicker datePicker = (DatePicker)ageAlertView.findViewById(resources.getIdentifier("erAgeDatePicker", "id", packageName));
        final Button countryButton = (Button)ageAlertView.findViewById(resources.getIdentifier("erCountryButton", "id", packageName));

        // A StringBuilder is used because the anonymous listeners can only capture final
        // variables. The picker callback rewrites it and the OK handler reads it. It stays "US" /
        // "United States" unless the default locale's country is in the picker's map.
        final StringBuilder countryCode = new StringBuilder("US");
        final Locale locale = Locale.getDefault();
        String countryName = "United States";

        // Get all countries.
        final Map<String,Country> countries = CountryPicker.getCountriesByCode();

        if (countries.containsKey(locale.getCountry()))
        {
            countryName = countries.get(locale.getCountry()).getName();
            countryCode.setLength(0);
            // The code is upper-cased so the later "US" comparison and the stored key match.
            countryCode.append(locale.getCountry().toUpperCase());
        }

        countryButton.setText(countryName);
        countryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final CountryPicker picker = CountryPicker.newInstance("Country");
                picker.show(activity.getSupportFragmentManager(), "COUNTRY_PICKER");
                // A selection replaces the button label and the held code, then closes the picker.
                picker.setListener(new CountryPickerListener() {

                    @Override
                    public void onSelectCountry(String name, String code) {
                        countryButton.setText(name);
                        picker.dismiss();
                        countryCode.setLength(0);
                        countryCode.append(code.toUpperCase());
                    }

                });
            }

        });

        final ScrollView scroller = (ScrollView)ageAlertView.findViewById(resources.getIdentifier("eragecheckscrollview", "id", packageName));
        // The scroll is posted so it runs after layout, leaving the view scrolled to the top.
        scroller.post(new Runnable() {
            public void run() {
                scroller.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        final int txtOK = resources.getIdentifier("erOK", "string", packageName);
        final int txtCancel = resources.getIdentifier("erCancel", "string", packageName);

        alertBuilder.setPositiveButton(activity.getString(txtOK), new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Clearing focus makes the picker take any value still being typed into its fields
                // before they are read.
                datePicker.clearFocus();

                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();

                // DatePicker's month is zero-based, which matches what GregorianCalendar expects.
                Calendar calendar = new GregorianCalendar(year, month, day);

                SharedPreferences prefs = getPreferences(activity);
                Editor editor = prefs.edit();

                // Each flag re-reads the current time inside isOlderThan, so all five use the day
                // of the tap.
                boolean isOver13 = isOlderThan(calendar, 13);
                boolean isOver15 = isOlderThan(calendar, 15);
                boolean isOver16 = isOlderThan(calendar, 16);
                boolean isOver18 = isOlderThan(calendar, 18);
                boolean isOver21 = isOlderThan(calendar, 21);

                editor.putBoolean(PREF_IS_OVER_13, isOver13);
                editor.putBoolean(PREF_IS_OVER_15, isOver15);
                editor.putBoolean(PREF_IS_OVER_16, isOver16);
                editor.putBoolean(PREF_IS_OVER_18, isOver18);
                editor.putBoolean(PREF_IS_OVER_21, isOver21);
                editor.putBoolean(PREF_HAS_CHECKED, true);
                editor.putString(PREF_COUNTRY_CODE, countryCode.toString());
                // is_us is derived from the final code, so it is true only when "US" was kept or
                // picked.
                editor.putBoolean(PREF_IS_US, countryCode.toString().contentEquals("US"));
                // commit writes synchronously, so the listener called next already sees the new
                // values through the readers.
                editor.commit();

                listener.onAgeCheckComplete();
            }
        });
        // The cancel button has no listener, so it only dismisses the dialog. Nothing is stored,
        // and needsAgeCheck keeps returning true.
        alertBuilder.setNeutralButton(activity.getString(txtCancel), null);

        return alertBuilder.create();
    }

    /**
     * Unlike the check dialog, this title, message and button use fixed English text rather than
     * resource lookups.
     */
    public static Dialog getAgeCheckFailedDialog(final Context context)
    {
        Builder alertBuilder = new Builder(context);

        alertBuilder.setTitle("Sorry People");
        alertBuilder.setMessage("We're prevented from offering you this service due to age restrictions under US privacy legislation. (Them's the rules).");
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton("OK", null);

        return alertBuilder.create();
    }
}
