package kotlinx.android.synthetic.main.activity_bind_phone

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dorvelix.fenvozo.R

// Views of R.layout.activity_bind_phone, found by id on the activity that shows it (these stood for the
// Kotlin Android Extensions synthetic properties).

val Activity.et_phone: EditText
    get() = findViewById(R.id.et_phone)

val Activity.et_code: EditText
    get() = findViewById(R.id.et_code)

val Activity.cb_argree: CheckBox
    get() = findViewById(R.id.cb_argree)

val Activity.btn_code: TextView
    get() = findViewById(R.id.btn_code)
