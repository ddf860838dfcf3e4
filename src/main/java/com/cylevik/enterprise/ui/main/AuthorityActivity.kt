/*
 * Shows a consent screen that can't be dismissed with back. It sets a transparent status bar,
 * builds permission rows from a title-to-explanation map, shows a rich-text paragraph with two
 * tappable links, and offers two buttons. Each button finishes the activity with its own result
 * code, so the caller learns the choice only from that code.
 */
package com.cylevik.enterprise.ui.main

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.cylevik.enterprise.R
import kotlinx.android.synthetic.main.activity_authority.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AuthorityActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authority)
        // setUp reads synthetic view properties, which resolve only after setContentView has
        // inflated the layout.
        setUp()
    }

    // Back is ignored so the user has to pick one of the two buttons.
    override fun onBackPressed() {

    }

    private fun setUp() {
        setupStatusBar()
        setupAuthorityList()
        setupPrivacyText()
        setupButtons()
    }

    private fun setupButtons() {
        // Declining posts to the default EventBus so subscribers can react, then finishes with
        // result code 9988.
        activity_authority_tv_out.onClick {
            EventBus.getDefault().post("")
            setResult(9988)
            finish()
        }
        // Accepting returns 8899 and posts nothing.
        activity_authority_tv_next.onClick {
            setResult(8899)
            finish()
        }
    }

    private fun setupPrivacyText() {
        val privacy = "\u6211\u4eec\u5341\u5206\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u548c\u9690\u79c1\u4fdd\u62a4\uff0c\u5728\u60a8\u4f7f\u7528\u201c" + resources.getString(R.string.app_name) +
                "\u201d \u670d\u52a1\u4e4b\u524d\uff0c\u60a8\u53ef\u9605\u8bfb"

        // ContextCompat.getColor returns an Int, so the font colour is concatenated as a decimal
        // integer, negative for opaque colours.
        val rules = ("<font color=\"" + ContextCompat.getColor(this, R.color.colorPrimary)
                + "\"><big><a href=\"https://static.company.example/agrees/20200214/enterprise-agreement-2020.1.15.html\">\u300a\u670d\u52a1\u534f\u8bae\u300b</a></big></font>")
        val privacyLink = ("\u4e0e<font color=\"" + ContextCompat.getColor(this, R.color.colorPrimary)
                + "\"><big><a href=\"https://static.company.example/agrees/20190801/privacy-company.html\">\u300a\u9690\u79c1\u653f\u7b56\u300b</a></big></font>")

        // The four fragments are joined in this order into one HTML string; Html.fromHtml turns
        // the anchor tags into URL spans.
        tv_privacy.text = Html.fromHtml(privacy + rules + privacyLink + "\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002\u5982\u60a8\u540c\u610f\u8bf7\u70b9\u51fb\u201c\u540c\u610f\u5e76\u7ee7\u7eed\u201d\u3002")
        // Without LinkMovementMethod the URL spans render but taps on them do nothing.
        tv_privacy.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupAuthorityList() {
        tv_alert.text = "\u6b22\u8fce\u4f7f\u7528" + resources.getString(R.string.app_name) + "APP"
        // mutableMapOf keeps insertion order, so rows appear in the order put here; a repeated
        // title would overwrite the earlier entry and drop its row.
        val authorities = mutableMapOf<String, String>().apply {
            put("\u8bfb\u53d6\u624b\u673a\u72b6\u6001\u548c\u8eab\u4efd\u4fe1\u606f", "\u7528\u4e8e\u5224\u522b\u7528\u6237\u8eab\u4efd\uff0c\u9884\u9632\u6076\u610f\u7a0b\u5e8f\uff0c\u9700\u8981\u83b7\u53d6IMEI,IMSI\u7b49\u4fe1\u606f")
            put("\u8bfb\u53d6\u3001\u5199\u5165\u3001\u4fee\u6539\u6216\u5220\u9664\u50a8\u5b58\u4fe1\u606f", "\u7528\u4e8e\u8bfb\u53d6\u76f8\u5173\u79df\u8f66\u56fe\u663e\u4fe1\u606f\u3001\u79df\u8f66\u670d\u52a1\u76f8\u5173\u6570\u636e")
            put("\u8bbf\u95ee\u4f4d\u7f6e\u4fe1\u606f", "\u7528\u4e8e\u5728\u5730\u56fe\u4e0a\u627e\u5230\u5f53\u524d\u6240\u5728\u4f4d\u7f6e")
            put("\u8bbf\u95ee\u84dd\u7259\u8bbe\u7f6e", "\u7528\u4e8e\u79df\u8f66\u540e\uff0c\u4f7f\u7528\u84dd\u7259\u8fdb\u884c\u8f66\u95e8\u5f00\u5173\u64cd\u4f5c")
            put("\u901a\u77e5\u3001\u6d88\u606f", "\u5c06\u7533\u8bf7\u901a\u77e5\u6743\u9650\uff0c\u4e3a\u60a8\u63a8\u9001\u8fdd\u7ae0\u63d0\u9192\u7b49\u6d88\u606f")
        }

        // Clearing first keeps rows from doubling if this runs again on the same container.
        ll_authority.removeAllViews()

        // Inflating with a null parent means the item root's layout params are not resolved
        // against ll_authority.
        val topSpacer = LayoutInflater.from(this).inflate(R.layout.item_blankspace_top, null)
        ll_authority.addView(topSpacer)

        for (key in authorities.keys) {
            val itemAuthority = LayoutInflater.from(this).inflate(R.layout.item_authority, null)
            val itemAuthorityTvTitle = itemAuthority.findViewById<TextView>(R.id.item_authority_tv_title)
            val itemAuthorityTvInfo = itemAuthority.findViewById<TextView>(R.id.item_authority_tv_info)
            itemAuthorityTvTitle.text = key
            itemAuthorityTvInfo.text = authorities[key]
            ll_authority.addView(itemAuthority)
        }

        // Spacers before and after the rows give the container the five rows plus two.
        val bottomSpacer = LayoutInflater.from(this).inflate(R.layout.item_blankspace_bottom, null)
        ll_authority.addView(bottomSpacer)
    }

    private fun setupStatusBar() {
        // statusBarDarkFont(true) draws dark icons over the now transparent bar.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }
}
