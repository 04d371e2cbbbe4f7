/*
 * Shows two chapter buttons and handles both clicks itself: each opens book with the int extra
 * "chap", 1 for the chapter1 button and 2 for any other clicked view.
 */
package com.galdafen.dajjal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class menu extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		findViewById(R.id.chapter1).setOnClickListener(this);
		findViewById(R.id.chapter2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, book.class);
		intent.putExtra("chap", v.getId() == R.id.chapter1 ? 1 : 2);
		startActivity(intent);
	}
}
