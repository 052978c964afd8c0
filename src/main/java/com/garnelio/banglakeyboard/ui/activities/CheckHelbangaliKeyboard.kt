package com.garnelio.banglakeyboard.ui.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.banglakeyboard.databinding.ActivityCheckHelbangaliKeyboardBinding
import com.garnelio.banglakeyboard.extensions.extensions.setSafeOnClickListener

/** Preview: a text field to try the keyboard in. */
class CheckHelbangaliKeyboard : AppCompatActivity() {
    lateinit var binding: ActivityCheckHelbangaliKeyboardBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckHelbangaliKeyboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initFun()
        setClicks()
    }

    private fun initFun() {
        binding.constToolbar.txtName.text = "Preview"
        // The field takes focus and the soft keyboard comes up with the screen.
        binding.editText.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun setClicks() {
        binding.constToolbar.imgMenu.setSafeOnClickListener {
            onBackPressed()
        }
    }
}
