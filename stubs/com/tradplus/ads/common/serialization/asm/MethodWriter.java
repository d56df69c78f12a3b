// Stand-in for the ad-mediation SDK's bytecode method writer: it records each method instruction it is given.
package com.tradplus.ads.common.serialization.asm;

import java.util.ArrayList;
import java.util.List;

public class MethodWriter {
    public final List<String> instructions = new ArrayList<>();

    public void visitMethodInsn(int opcode, String owner, String name, String descriptor) {
        instructions.add(opcode + " " + owner + "." + name + descriptor);
    }
}
