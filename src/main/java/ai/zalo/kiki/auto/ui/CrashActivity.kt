/*
 * Shows a crash screen. onCreate inflates the layout, checks that the report button, restart
 * button and log text view exist, and bundles them into ButtonsBinding. It then wires the copy-log
 * and retry listeners. onResume reads the crash text from the intent, dumps the current logcat and
 * shows both in the text view. This relies on binding being set in onCreate before onResume runs.
 */
package ai.zalo.kiki.auto.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ai.zalo.kiki.car.R
import base.FloatingHostActivity
import app.binding.ButtonsBinding
import app.directive3.CopyLogClickListener
import app.directive3.CrashRetryClickListener
import app.directive3.IdentityStringFunction
import java.io.BufferedReader
import java.io.InputStreamReader

@SuppressLint("SetTextI18n")
class CrashActivity : FloatingHostActivity() {
    /**
     * Set only in onCreate; onResume writes the crash report into its titleText.
     */
    lateinit var binding: ButtonsBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_crash, null, false)
        // Each of the three child views is required; the first missing one throws
        // NullPointerException naming its resource ID, before setContentView.
        val bReport = ViewBindings.findChildViewById<Button>(rootView, R.id.bReport)
        if (bReport != null) {
            val bRestart = ViewBindings.findChildViewById<Button>(rootView, R.id.bRestart)
            if (bRestart != null) {
                val log = ViewBindings.findChildViewById<TextView>(rootView, R.id.log)
                if (log != null) {
                    val root = rootView as ConstraintLayout
                    binding = ButtonsBinding(root, bReport, bRestart, log)
                    setContentView(root)
                } else {
                    throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.log)}")
                }
            } else {
                throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.bRestart)}")
            }
        } else {
            throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.bReport)}")
        }

        binding.firstButton.setOnClickListener(CopyLogClickListener(this))
        binding.secondButton.setOnClickListener(CrashRetryClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // A missing "CrashData" extra becomes an empty string; an exception while reading it
        // becomes "Empty throwable".
        val crashData = try {
            intent.getStringExtra("CrashData") ?: ""
        } catch (ex: Exception) {
            "Empty throwable"
        }
        val builder = mutableListOf<String>()
        try {
            // "logcat -d" prints the buffered log and exits, so the read below ends instead of
            // blocking.
            val proc = Runtime.getRuntime().exec("logcat -d")
            val reader = BufferedReader(
                InputStreamReader(proc.getInputStream())
            )
            try {
                while (true) {
                    // At the end of the output readLine() returns null, which throws and ends the loop
                    val line: String = reader.readLine()
                    builder.add(line)
                }
            } finally {
                // Runs whether reading ends normally or by exception, so the process and reader
                // are released before the catch below renders the text.
                proc.destroy()
                reader.close()
            }
        } catch (e: Exception) {
            // The text is set only here. The read loop leaves by throwing, so this is the usual
            // path, and a failed exec also ends up here. For example, crash data "X" and log lines
            // "a" and "b" give "X\na\nb". With no lines, the text is "X\n".
            val log = builder.joinToString(
                separator = "\n",
                transform = IdentityStringFunction.INSTANCE as (String) -> String
            )
            val body = "$crashData\n$log"
            binding.titleText.setText(body)
        }
    }
}
