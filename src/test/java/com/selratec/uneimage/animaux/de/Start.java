/*
 * Walks the view tree of the started activity, then that of the latest dialog if it is still
 * showing, printing each visible text and image and skipping hidden branches.
 */
package com.selratec.uneimage.animaux.de;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts MainActivity as the launcher does and prints what the home screen and the dialog on top
 * show: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Home screen:");
		print(activity.findViewById(android.R.id.content));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The promotion dialog may be absent or already closed, so only a dialog that is still
		// showing is printed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog on top:");
			print(dialog.findViewById(android.R.id.content));
		}
	}

	private static void print(View view) {
		// A hidden view ends the walk for its whole branch, so its children are not printed even
		// if they are visible themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView is tested first, so buttons, which are TextViews, print their text; an
		// ImageView prints the resource entry name of its id.
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ view.getResources().getResourceEntryName(view.getId()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
