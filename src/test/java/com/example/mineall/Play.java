package com.example.mineall;

import java.util.ArrayList;
import java.util.List;

import standin.Launcher;

/** Plays launcher lines and returns everything they printed. */
final class Play {
    private Play() {
    }

    static List<String> run(String... lines) throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(Launcher.exec(line));
        }
        return out;
    }
}
