/*
 * Runs a scenic-spot search screen that focuses the search field, opens the keyboard and loads a
 * first page through the presenter. The presenter is given the refresh layout, the list and
 * scenicSpotAdapter, so results reach the list through it. Pressing Enter with non-blank text sets
 * the presenter's keyword and calls finishRefreshing, while blank text only shows a toast. Tapping
 * a result opens ScenicDetailActivity with that result's data.
 */
package com.dorvelix.fenvozo.ui.scenic

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.EditText
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.RecyclerView
import app.info.ActivityNavigator
import app.order.ScenicSearchPresenter
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.SoftInputUtil
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.SearchScenicSpotAdapter
import com.dorvelix.fenvozo.data.ScenicSpotData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class SearchScenicSpotActivity : BaseActivity<ScenicSearchPresenter>() {
    /**
     * Created at construction so it already exists when createPresenter hands it over.
     */
    val scenicSpotAdapter = SearchScenicSpotAdapter(ArrayList<ScenicSpotData.Data>()).apply {
        setOnItemClickListener { _, _, position ->
            ActivityNavigator.startActivityWithData(
                this@SearchScenicSpotActivity.mContext,
                ScenicDetailActivity::class.java,
                data[position]
            )
        }
    }

    override fun initView() {
        // post defers the focus request until the field is attached and laid out.
        findViewById<EditText>(R.id.etSearch).post {
            findViewById<EditText>(R.id.etSearch).run {
                requestFocus()
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }
        // Shows the keyboard on the main looper after 200 ms, giving the posted focus request time
        // to run first.
        HandlerCompat.postDelayed(
            Handler(Looper.getMainLooper()),
            { SoftInputUtil.showSoftInput(findViewById<EditText>(R.id.etSearch)) },
            0,
            200
        )
        findViewById<RecyclerView>(R.id.mRecyclerView).run {
            adapter = scenicSpotAdapter
        }
        // Loads results before the user has typed anything, using whatever keyword the presenter
        // starts with.
        mPresenter.refresh()

    }

    override fun initListener() {
        findViewById<EditText>(R.id.etSearch).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etSearch).text.toString().trim())) {
                    ToastUtil.showToast("搜索内容不能为空！")
                    return@setOnKeyListener true
                }
                // The keyword is trimmed, so "  lake " is searched as "lake".
                mPresenter.keyword = findViewById<EditText>(R.id.etSearch).text.toString().trim()
                mPresenter.finishRefreshing()
                return@setOnKeyListener true
            }
            // Other keys are not consumed, so the EditText still handles normal typing.
            false
        }
    }

    override fun createPresenter(): ScenicSearchPresenter {
        return ScenicSearchPresenter(
            mContext,
            findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
            findViewById<RecyclerView>(R.id.mRecyclerView),
            scenicSpotAdapter
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_scenic_spot
    }

    override fun getTitleText(): String {
        return "搜索景区"
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }

    override fun isTranslucent(): Boolean {
        return false
    }
}
