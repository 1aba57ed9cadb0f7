/*
 * Adds and deletes exam reminder events through the Android calendar provider. addCalendarEvent
 * checks the read and write calendar permissions and gets a calendar id from calendarId. That id
 * is the first calendar row, or a newly inserted local calendar named after ACCOUNT. It then
 * inserts a ten-minute event starting at reminderTime, followed by an alert reminder row for that
 * event's id. If a permission is missing, no calendar is found or an insert returns null, the
 * method returns without adding anything further. deleteCalendarEvent removes events by exact
 * title.
 */
package com.solvito.newer.tiku.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.solvito.tiku.util.PermissionsChecker;

import java.util.TimeZone;

/**
 * Exam reminders as events of the device's calendar, each with an alarm. Without the calendar
 * permissions nothing is added or deleted (the provider would refuse with a SecurityException).
 */
public class CalendarReminderUtils {

    /**
     * Used as the local calendar's name, account, display name and owner, so the calendar appears
     * under this name.
     */
    private static final String ACCOUNT = "hukao";
    private static final String[] PERMISSIONS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    /** The id of the first calendar, or of a local one made for the reminders. */
    private static long calendarId(Context context) {
        // The query has no selection and asks only for _ID, so whichever calendar the provider
        // returns first is used, possibly one belonging to another account.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            // The cursor is closed in finally, so the early return above still releases it.
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider only accepts a new calendar from a caller marked as sync adapter, with the
        // account name and type in the URI. ACCOUNT_TYPE_LOCAL means the calendar is not synced
        // anywhere.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // -1 signals that no calendar could be made; addCalendarEvent checks for it with
        // calendarId < 0.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /** An event at reminderTime (ms) with an alarm previousDate minutes before it; rRule may be "". */
    public static void addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate, String rRule) {
        if (new PermissionsChecker(context).lacksPermissions(PERMISSIONS)) {
            return;
        }
        long calendarId = calendarId(context);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        // The end is 600000 ms after the start, so a reminderTime of 1000000 gives a DTEND of
        // 1600000.
        event.put(CalendarContract.Events.DTEND, reminderTime + 10 * 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // RRULE is only set when non-empty, so "" or null gives a one-off event.
        if (rRule != null && !rRule.isEmpty()) {
            event.put(CalendarContract.Events.RRULE, rRule);
        }
        Uri created = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (created == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // parseId reads the new event's id from the last path segment of the URI returned by the
        // insert.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(created));
        // A previousDate of 5 fires the alert five minutes before DTSTART.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /** Deletes every event with that title. */
    public static void deleteCalendarEvent(Context context, String title) {
        if (new PermissionsChecker(context).lacksPermissions(PERMISSIONS)) {
            return;
        }
        // The ? binds title as an argument and matches it exactly. Every event with that title is
        // deleted, in any calendar the app can reach.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }
}
