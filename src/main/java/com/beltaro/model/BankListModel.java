/*
 * getBanks hands out the held list itself, not a copy.
 */
package com.beltaro.model;

import java.util.List;

/**
 * The server's bank list: {"banks": [...]}.
 */
public class BankListModel {

    private List<Bank> banks;

    public List<Bank> getBanks() {
        return banks;
    }
}
