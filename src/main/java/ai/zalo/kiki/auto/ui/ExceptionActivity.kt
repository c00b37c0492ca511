/*
 * Shows the text of the "msg" intent extra in the msg_exception view. Without that extra, the view
 * keeps its layout text.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.car.R
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class ExceptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception)
        val msg = intent.getStringExtra("msg")
        if (msg != null) {
            val tv = findViewById<TextView>(R.id.msg_exception) as TextView
            tv.text = msg
        }
    }
}
