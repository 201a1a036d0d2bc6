package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TestingToolsActivity : Activity() {

    private lateinit var viewModel: TestingToolsViewModel
    private lateinit var mainScope: CoroutineScope
    private lateinit var binding: TestingToolsActivityBinding

    class TestingToolsActivityBinding private constructor(
        val toolbar: X3MToolbar,
        val toolsContainer: LinearLayout
    ) {
        companion object {
            fun bind(activity: TestingToolsActivity): TestingToolsActivityBinding {
                return TestingToolsActivityBinding(
                    toolbar = activity.findViewById(R.id.toolbar),
                    toolsContainer = activity.findViewById(R.id.toolsContainer)
                )
            }
        }
    }

    companion object {

        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating TestingToolsActivity..." }
            val intent = Intent(context, TestingToolsActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initToolbar() {
        binding = TestingToolsActivityBinding.bind(this)
        binding.toolbar.setNavigationAction { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
        // Binding, and the toolbar setup that uses it, must come after setContentView, because
        // findViewById only finds views once the layout is inflated.
        setContentView(R.layout.com_weldedor_layout_activity_testing_tools)
        // The layout's own X3MToolbar takes the place of the system action bar.
        this.actionBar?.hide()

        viewModel = TestingToolsViewModel(
            getAvailableTools = GetAvailableTools(
                ServiceLocator.testingToolsService
            )
        )
        // Main dispatcher because the collector below touches views. The scope is cancelled in
        // onDestroy.
        mainScope = CoroutineScope(DispatcherProvider().mainContext.value)

        initToolbar()
        mainScope.launch {
            // A StateFlow collect never completes, so this runs until mainScope is cancelled.
            // Clearing the container first makes each emission rebuild the button list instead of
            // appending duplicates.
            viewModel.testingTools.collect { tools ->
                binding.toolsContainer.removeAllViews()
                tools.forEach { tool ->
                    val button = Button(
                        ContextThemeWrapper(
                            this@TestingToolsActivity,
                            R.style.DebuggingSuiteTheme_Button
                        ), null, 0
                    )
                    button.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // 16 dp turned into pixels, e.g. 32 px at density 2.0.
                        bottomMargin = 16.toPx()
                    }
                    button.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    button.isAllCaps = true
                    button.setText(tool.displayNameResource)
                    button.setOnClickListener {
                        tool.open(this@TestingToolsActivity)
                    }

                    binding.toolsContainer.addView(button)
                }
            }
        }
    }

    override fun onDestroy() {
        viewModel.onCleared()
        // Cancelling stops the collector so it cannot add views to a destroyed activity.
        mainScope.cancel()
        super.onDestroy()
    }
}
