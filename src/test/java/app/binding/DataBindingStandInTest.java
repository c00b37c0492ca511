/*
 * Inflates app_bar_layout and wraps its root in ToolbarCloseBinding. It checks that the binding
 * registers itself for the root and maps the close button. It also checks that the title appears
 * once pending bindings are executed.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding classes map their layouts' views and write bound text through the data-binding stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingStandInTest {
    @Test
    public void toolbarBindingShowsItsTitleAfterAPendingPass() {
        // The MaterialComponents theme wrapper supplies the theme attributes that the inflated
        // views resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        View root = LayoutInflater.from(context).inflate(R.layout.app_bar_layout, null, false);
        ToolbarCloseBinding binding = new ToolbarCloseBinding(root, null);

        // DataBindingUtil.getBinding finds the binding only if its constructor tagged the root
        // with itself.
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(root.findViewById(R.id.btn_close), binding.backButton);

        binding.updateView();
        // executePendingBindings applies the staged title synchronously, so the assertion needs no
        // frame or looper pass.
        binding.executePendingBindings();

        assertEquals("Hướng dẫn đăng xuất tài khoản", binding.titleView.getText().toString());
    }
}
