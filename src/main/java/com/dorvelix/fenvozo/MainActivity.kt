/*
 * Hosts the main screen and hands its work to MainPresenter, which createPresenter builds with
 * this activity. initData looks up the rgcontroller RadioGroup and passes it, along with the
 * support fragment manager, to presenter.setup. Activity results are forwarded to the same
 * presenter. The back key sends the whole task to the background instead of closing the screen. A
 * small id-to-View cache saves repeated findViewById lookups.
 */
package com.dorvelix.fenvozo

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.fenvozo.presenter.MainPresenter
import java.util.HashMap

class MainActivity : BaseActivity<MainPresenter>() {

    override fun initData() {
        // The lookup goes through getCachedView, so the first call stores the RadioGroup and later
        // calls for this id reuse it.
        val rgMenuView: RadioGroup = getCachedView(R.id.rgcontroller) as RadioGroup;
        presenter.setup(supportFragmentManager, rgMenuView)
    }


    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    companion object{
        /**
         * JvmStatic lets Java callers read and write this companion property as a plain static
         * field on MainActivity; it starts at -999.
         */
        @JvmStatic
        var savedIndex=-999
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the presenter, whatever its request or result code.
        presenter.dispatchActivityResult(requestCode,resultCode,data);

    }

    override fun onBackPressed() {
        // Passing true moves the task back even when this is not its root activity, so the
        // activity stays alive instead of being finished.
        moveTaskToBack(true)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getTitleText(): String {
        return "你是我的小莲子"
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }

    override fun useLoadingView(): Boolean {
        return false
    }

    /**
     * Created on first use; holds null for an id that findViewById could not resolve.
     */
    private var viewCache: HashMap<Int, View?>? = null
    //清除缓存
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * A cached null is treated as a miss, so an id that is missing from the layout is searched for
     * again on every call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}
