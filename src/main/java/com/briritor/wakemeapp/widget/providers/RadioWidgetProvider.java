package com.briritor.wakemeapp.widget.providers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.briritor.wakemeapp.services.RadioWidgetService;

import app.widget.radio.RadioWidgetUpdater;

/**
 * The radio widget: draws every placed widget through RadioWidgetUpdater, with the player and
 * timer state the RadioWidgetService holds (idle while it does not run).
 */
public class RadioWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RadioWidgetUpdater.updateWidgets(context, 0, RadioWidgetService.getPlayerState(),
				RadioWidgetService.isTimerShown(), RadioWidgetService.getTimerEpoch(), false, null);
	}
}
