package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorvelix.fenvozo.R
import com.zhy.view.flowlayout.TagFlowLayout

// Views of R.layout.activity_search, found by id on the activity that shows it (these stood for the
// Kotlin Android Extensions synthetic properties).

val Activity.rvRecommend: RecyclerView
    get() = findViewById(R.id.rvRecommend)

val Activity.rvResult: RecyclerView
    get() = findViewById(R.id.rvResult)

val Activity.flowHot: TagFlowLayout
    get() = findViewById(R.id.flowHot)

val Activity.view_tips: View
    get() = findViewById(R.id.view_tips)

val Activity.etSearch: EditText
    get() = findViewById(R.id.etSearch)

val Activity.btnCancel: View
    get() = findViewById(R.id.btnCancel)

val Activity.mNestedScrollView: View
    get() = findViewById(R.id.mNestedScrollView)
