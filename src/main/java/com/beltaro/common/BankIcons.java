/*
 * Maps fixed eight-digit bank code strings to drawable resource ids. The table is built lazily on
 * the first lookup, and any code it does not know gives 0.
 */
package com.beltaro.common;

import com.beltaro.R;

import java.util.HashMap;

public class BankIcons {
    /**
     * Stays null until the first getBankIconRes call fills it. It is public, so code that reads it
     * directly before that call sees null.
     */
    public static HashMap<String, Integer> bankIcons;

    private static void initBankIcons() {
        bankIcons = new HashMap<String, Integer>();
        bankIcons.put("01020000", R.drawable.card_icbc);
        bankIcons.put("01030000", R.drawable.card_abc);
        bankIcons.put("01040000", R.drawable.card_boc);
        bankIcons.put("01050000", R.drawable.card_ccb);
        bankIcons.put("03100000", R.drawable.card_spdb);
        bankIcons.put("01000000", R.drawable.card_yz);
        bankIcons.put("03040000", R.drawable.card_hxb);
        bankIcons.put("03050000", R.drawable.card_cmbc);
        bankIcons.put("03060000", R.drawable.card_gdb);
        bankIcons.put("03070000", R.drawable.card_pa);
        bankIcons.put("03030000", R.drawable.card_ceb);
        bankIcons.put("03080000", R.drawable.card_cmb);
        bankIcons.put("03090000", R.drawable.card_cib);
        bankIcons.put("03020000", R.drawable.card_citic);
        bankIcons.put("03010000", R.drawable.card_bcm);
        bankIcons.put("04031000", R.drawable.bj_bank);
        bankIcons.put("04233310", R.drawable.hz_bank);
        bankIcons.put("03160000", R.drawable.zheshang_bank);
        bankIcons.put("04012900", R.drawable.shanghai_bank);

    }

    public static int getBankIconRes(String key) {
        if (bankIcons == null) {
            initBankIcons();
        }
        Integer i = bankIcons.get(key);
        // Unknown keys, including null, give 0, so callers must check for 0 before using the
        // result as a drawable id.
        return i != null ? i : 0;
    }
}
