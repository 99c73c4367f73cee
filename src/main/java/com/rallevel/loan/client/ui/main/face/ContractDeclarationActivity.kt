/*
 * Shows the contract declaration layout and closes itself when the agree button is tapped.
 */
package com.rallevel.loan.client.ui.main.face

import android.os.Bundle
import android.widget.Button

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity

class ContractDeclarationActivity : BaseActivity() {
    override fun init(savedInstanceState: Bundle?) {
        val btnAgree = findViewById<Button>(R.id.btn_agree)
        btnAgree.setOnClickListener {
            // No result is set before finishing, so a caller waiting on a result sees the default
            // canceled code.
            finish()
        }
    }

    override fun bindLayout() {
        setContentView(R.layout.activity_contract_declaration)
    }
}
