package de.valvidex.core.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's crash screen.
 */
public class IDnowBaseActivity extends AppCompatActivity {
}
