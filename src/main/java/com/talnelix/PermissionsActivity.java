/*
 * Shows a screen that requests one runtime permission named in the launching intent and returns
 * whether it was granted. A false result is set before anything else, so every other exit (missing
 * extras, Cancel, back, or a denial left unanswered) reports not granted, and only a grant
 * replaces it with true. The layout and views are looked up by resource name at run time, and the
 * title and description extras override their texts when present. A denial swaps the progress view
 * for a denied view whose Retry button repeats the request.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener
{
    public static final String EXTRA_PERMISSION = "permission";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_PERMISSION_GRANTED = "permissiongranted";

    private String mPermission = null;
    private View mTrying = null;
    private View mDenied = null;
    private Button mCancel = null;
    private Button mRetry = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set default result
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PERMISSION_GRANTED, false);
        // RESULT_OK is used for both outcomes; the boolean extra carries the answer.
        setResult(RESULT_OK, intent);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String packageName = getPackageName();
        Resources resources = getResources();

        // Layout and view ids are resolved by name with getIdentifier, so these names must exist
        // in the app's resources under this package.
        setContentView(resources.getIdentifier("erpermissionsactivity", "layout", packageName));

        mTrying = findViewById(resources.getIdentifier("erPermissionTrying", "id", packageName));
        mDenied = findViewById(resources.getIdentifier("erPermissionDenied", "id", packageName));
        mCancel = (Button)findViewById(resources.getIdentifier("erPermissionCancelButton", "id", packageName));
        mCancel.setOnClickListener(this);
        mRetry = (Button)findViewById(resources.getIdentifier("erPermissionRetryButton", "id", packageName));
        mRetry.setOnClickListener(this);

        TextView title = (TextView)findViewById(resources.getIdentifier("erCameraAccessDeniedText", "id", packageName));
        TextView description = (TextView)findViewById(resources.getIdentifier("erPermissionsDetail", "id", packageName));

        Intent callerIntent = getIntent();
        // Views are bound before this check; with no intent or no permission extra the activity
        // finishes with the default false result.
        if(callerIntent == null) {
            finish();
            return;
        }

        String titleText = callerIntent.getStringExtra(EXTRA_TITLE);
        if(titleText != null)
            title.setText(titleText);

        String descriptionText = callerIntent.getStringExtra(EXTRA_DESCRIPTION);
        if(descriptionText != null)
            description.setText(descriptionText);

        mPermission = callerIntent.getStringExtra(EXTRA_PERMISSION);
        if(mPermission == null) {
            finish();
            return;
        }

        performRequest();
    }

    private void performRequest() {

        mTrying.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the denied view's space, while the result handler hides the trying view
        // with GONE.
        mDenied.setVisibility(View.INVISIBLE);
        String[] perms = {mPermission};
        // Request code 0; the result handler does not check it.
        ActivityCompat.requestPermissions(this, perms, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which occurs when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent();
            intent.putExtra(EXTRA_PERMISSION_GRANTED, true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            mTrying.setVisibility(View.GONE);
            mDenied.setVisibility(View.VISIBLE);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        // Cancel finishes with whatever result is set, which is false unless a grant already
        // finished the activity.
        if(view == mCancel) {

            finish();
        }
        else if (view == mRetry) {

            performRequest();
        }
    }
}
