package kotlinx.android.synthetic.main.activity_street_view

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.dorvelix.fenvozo.R

// Views of R.layout.activity_street_view, found by id on the activity that shows it (these stood for the
// Kotlin Android Extensions synthetic properties).

val Activity.street_view: WebView
    get() = findViewById(R.id.street_view)

val Activity.btnBack: View
    get() = findViewById(R.id.btnBack)
