package com.selratec.uneimage.animaux.de;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Level screen opened by Play. It shows the score of each of the four levels and the coins, read
 * from the "session" preferences on each resume.
 */
public class Levels extends Activity {

	private static final int[] SCORE_VIEWS = { R.id.score1, R.id.score2, R.id.score3, R.id.score4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levels);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences spsession = getSharedPreferences("session", MODE_PRIVATE);
		for (int i = 0; i < SCORE_VIEWS.length; i++) {
			TextView score = (TextView) findViewById(SCORE_VIEWS[i]);
			score.setText(getString(R.string.level_score, i + 1, spsession.getString("Score" + (i + 1), "0")));
		}
		TextView coins = (TextView) findViewById(R.id.coins);
		coins.setText(getString(R.string.coins, spsession.getInt("Coins", 80)));
	}
}
