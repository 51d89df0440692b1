package com.talbeto.galacticemperor;

import android.content.Context;
import android.os.Bundle;

import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.SingletonDati;

/**
 * Main menu. While it lives it holds the database helper that the whole game shares.
 */
public class MainActivity extends CulturaAppCompatActivity {

    private static MainActivity instance = null;
    /**
     * Context of the live main menu, null until it is created.
     */
    public static Context context;
    private DataBaseBOT db;

    /**
     * The live main menu, or null.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * The shared, open database helper; callers never close it.
     */
    public DataBaseBOT getDb() {
        return db;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        context = this;
        db = new DataBaseBOT(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.closeDB();
        SingletonDati.getInstance().destroy();
        if (instance == this)
            instance = null;
    }
}
