/*
 * Drives a five-tab bottom navigation: a RadioGroup's checked-change events map to a tab index,
 * and showFragment swaps which of five lazily created fragments is visible inside
 * R.id.fragment_controller while switching the status-bar text mode. setup must run first, because
 * it stores the FragmentManager and RadioGroup that both paths dereference with !!. It then shows
 * the home tab and calls WicketConfig.upgrade. currentIndex holds the visible tab so that repeated
 * selections do nothing, and dispatchActivityResult forwards activity results to whichever
 * fragments have been created.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.cj.frame.mylibrary.base.BasePresenter
import app.schema.StatusBarUtil
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.HomeData
import com.dorvelix.fenvozo.ui.HomeFragment
import com.dorvelix.fenvozo.ui.MineFragment
import com.dorvelix.fenvozo.ui.ScenicSpotFragment
import com.dorvelix.fenvozo.ui.VRPanoramaFragment
import com.dorvelix.fenvozo.ui.WorldScenicSpotFragment

import app.user.PageView

class MainPresenter(context: Context?) : BasePresenter<PageView, HomeData>(context), RadioGroup.OnCheckedChangeListener {

    private var radioGroup: RadioGroup? = null
    private var fragmentManager: FragmentManager? = null
    private var transaction: FragmentTransaction? = null
    private var homeFragment: HomeFragment? = null
    private var scenicSpotFragment: ScenicSpotFragment? = null
    private var vrPanoramaFragment: VRPanoramaFragment? = null
    private var worldScenicSpotFragment: WorldScenicSpotFragment? = null
    private var mineFragment: MineFragment? = null

    /**
     * Tab positions, each of which must equal its RadioButton's child position in the RadioGroup,
     * because onCheckedChanged looks the button up with getChildAt(index); currentIndex starts at
     * 0, matching the home tab that setup shows.
     */
    private var homeIndex = 0
    var currentIndex = 0
    private val classfyIndex = 1
    private val articleIndex = 2
    private val squareIndex = 3
    private val mineIndex = 4
    var fragmentContainer: FrameLayout? = null


    /**
     * Hides only fragments already created; a null one has never been added, so there is nothing
     * to hide.
     */
    private fun hideAllFragments(ft: FragmentTransaction) {
        homeFragment?.let { ft.hide(it) }
        scenicSpotFragment?.let { ft.hide(it) }
        vrPanoramaFragment?.let { ft.hide(it) }
        worldScenicSpotFragment?.let { ft.hide(it) }
        mineFragment?.let { ft.hide(it) }
    }

    /**
     * 显示Fragment
     */
    private fun showFragment(index: Int) {
        // A fresh transaction for each switch; fragmentManager must already be set by setup, or
        // the !! throws.
        transaction = fragmentManager!!.beginTransaction()
        transaction!!.setCustomAnimations(R.anim.fade_in_home, R.anim.fade_out_home)

        // Hiding every fragment first leaves only the selected one visible after commit; an index
        // that matches no branch still commits, leaving all of them hidden.
        hideAllFragments(transaction!!)
        when (index) {
            homeIndex -> {
                // The first visit adds the fragment to the container and later visits only show
                // it, so the same instance is reused across tab switches.
                if (homeFragment != null) {
                    transaction!!.show(homeFragment!!)
                } else {
                    homeFragment = HomeFragment()
                    transaction!!.add(R.id.fragment_controller, homeFragment!!)
                }
                // Home clears the status bar's dark mode while the other four tabs set it; the
                // cast throws if context is not an AppCompatActivity.
                StatusBarUtil.clearDarkMode(context as AppCompatActivity)
            }
            classfyIndex -> {
                if (scenicSpotFragment != null) {
                    transaction!!.show(scenicSpotFragment!!)

                } else {
                    scenicSpotFragment = ScenicSpotFragment()
                    transaction!!.add(R.id.fragment_controller, scenicSpotFragment!!)
                }
                StatusBarUtil.setDarkMode(context as AppCompatActivity)
            }
            articleIndex -> {
                if (vrPanoramaFragment != null) {
                    transaction!!.show(vrPanoramaFragment!!)

                } else {
                    vrPanoramaFragment = VRPanoramaFragment()
                    transaction!!.add(R.id.fragment_controller, vrPanoramaFragment!!)
                }
                StatusBarUtil.setDarkMode(context as AppCompatActivity)
            }
            squareIndex -> {
                if (worldScenicSpotFragment != null) {
                    transaction!!.show(worldScenicSpotFragment!!)

                } else {
                    worldScenicSpotFragment = WorldScenicSpotFragment()
                    transaction!!.add(R.id.fragment_controller, worldScenicSpotFragment!!)
                }
                StatusBarUtil.setDarkMode(context as AppCompatActivity)
            }
            mineIndex -> {
                if (mineFragment != null) {
                    transaction!!.show(mineFragment!!)
                } else {
                    mineFragment = MineFragment()
                    transaction!!.add(R.id.fragment_controller, mineFragment!!)
                }
                StatusBarUtil.setDarkMode(context as AppCompatActivity)
            }

        }
        // Commits even after the activity's state has been saved instead of throwing, at the cost
        // that the change may be lost if that state is restored.
        transaction!!.commitAllowingStateLoss()
    }

    /**
     * check runs before the listener is attached, so it fires no onCheckedChanged; showFragment(0)
     * then shows home directly.
     */
    fun setup(fragmentManager: FragmentManager?, radioGroup: RadioGroup) {
        radioGroup.check(R.id.rb_home)
        this.fragmentManager = fragmentManager
        this.radioGroup = radioGroup
        this.radioGroup?.setOnCheckedChangeListener(this)
        showFragment(0)
        WicketConfig.upgrade(context, false)
    }

    /**
     * Every created fragment receives every result, whichever fragment started the request, so
     * each one sees request codes it did not issue; fragments not yet created are skipped.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        homeFragment?.onActivityResult(requestCode, resultCode, data)
        scenicSpotFragment?.onActivityResult(requestCode, resultCode, data)
        vrPanoramaFragment?.onActivityResult(requestCode, resultCode, data)
        worldScenicSpotFragment?.onActivityResult(requestCode, resultCode, data)
        mineFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Example: from home, checking rb_article reads child 2, which is checked, and currentIndex 0
     * differs, so currentIndex becomes 2 and showFragment(2) adds VRPanoramaFragment on its first
     * visit and sets dark mode. Checking the tab already shown does nothing, and a button found
     * unchecked returns early.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_home -> {
                var b = radioGroup!!.getChildAt(homeIndex) as RadioButton
                if (b.isChecked) {
                    if (currentIndex != homeIndex) {
                        currentIndex = homeIndex
                        showFragment(homeIndex)
                    }
                } else {
                    return
                }

            }
            R.id.rb_classfy -> {
                var b = radioGroup!!.getChildAt(classfyIndex) as RadioButton
                if (b.isChecked) {
                    if (currentIndex != classfyIndex) {
                        currentIndex = classfyIndex
                        showFragment(classfyIndex)
                    }
                } else {
                    return
                }
            }
            R.id.rb_article -> {
                var b = radioGroup!!.getChildAt(articleIndex) as RadioButton
                if (b.isChecked) {
                    if (currentIndex != articleIndex) {
                        currentIndex = articleIndex
                        showFragment(articleIndex)
                    }
                } else {
                    return
                }
            }

            R.id.rb_square -> {
                var b = radioGroup!!.getChildAt(squareIndex) as RadioButton
                if (b.isChecked) {
                    if (currentIndex != squareIndex) {
                        currentIndex = squareIndex
                        showFragment(squareIndex)
                    }
                } else {
                    return
                }
            }
            R.id.rb_mine -> {

                var b = radioGroup!!.getChildAt(mineIndex) as RadioButton
                if (b.isChecked) {
                    if (currentIndex != mineIndex) {
                        currentIndex = mineIndex
                        showFragment(mineIndex)
                    }
                } else {
                    return
                }
            }
        }
    }
}
