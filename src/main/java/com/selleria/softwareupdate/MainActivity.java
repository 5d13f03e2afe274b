package com.selleria.softwareupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen. Each button sets Glob.main to the list it opens, so that
 * InstalledApkInfoActivity reads the tapped row from that list.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.install_btn).setOnClickListener(new ListClickListener(Glob.install, InstallApp.class));
        findViewById(R.id.system_btn).setOnClickListener(new ListClickListener(Glob.system, Availableupdate.class));
    }

    /**
     * Not static, so startActivity and MainActivity.this reach the enclosing screen.
     */
    class ListClickListener implements View.OnClickListener {
        final String source;
        final Class<? extends Activity> list;

        ListClickListener(String source, Class<? extends Activity> list) {
            this.source = source;
            this.list = list;
        }

        public void onClick(View view) {
            // Set before the start, so the new screen already sees this value when it is created.
            Glob.main = source;
            startActivity(new Intent(MainActivity.this, list));
        }
    }
}
