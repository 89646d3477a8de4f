package and.com.fakebankstatement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Sign-in stand-in: there is no account server to check credentials against, so its one button
 * opens the mobile-banking overview.
 */
public class Login extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		findViewById(R.id.button_signin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Login.this, CreateStatement.class));
				finish();
			}
		});
	}
}
