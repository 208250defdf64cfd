// Stand-in host's text display (not the real game): prints screens as text and carries out typed commands.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

public final class Terminal {
    private Terminal() {
    }

    // Ticks and renders the screen, then lists its text and numbered widgets
    public static String show(Screen s) {
        // The screen ticks once each time it is shown, so once per typed line, not at the game's
        // steady tick rate.
        s.m_86600_();
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, -1, -1, 0);
        StringBuilder b = new StringBuilder("== " + s.m_96636_().getString() + " ==\n");
        for (String line : g.lines) b.append(line).append('\n');
        List<GuiEventListener> ws = widgets(s);
        for (int i = 0; i < ws.size(); i++) {
            GuiEventListener w = ws.get(i);
            b.append(i + 1).append(": ").append(shown(w));
            b.append(w instanceof AbstractWidget a && a.drawnBy != g ? " (not shown)\n" : "\n");
            if (w instanceof ObjectSelectionList<?> list) {
                int k = 1;
                for (ObjectSelectionList.Entry<?> e : list.m_6702_()) {
                    b.append(e == list.m_93511_() ? "* " : "  ").append(i + 1).append('.').append(k++)
                            .append(' ').append(e.m_142172_().getString()).append('\n');
                }
            }
        }
        return b.toString();
    }

    private static String shown(GuiEventListener w) {
        if (w instanceof Button) return "[" + label(w) + "]";
        if (w instanceof CycleButton) return "<" + label(w) + ">";
        if (w instanceof EditBox box && box.m_94155_().isEmpty())
            return box.hint() != null ? "(" + box.hint().getString() + ")" : "_";
        if (w instanceof EditBox) return label(w) + "_";
        return label(w);
    }

    // The numbered widgets: index 0 is widget 1
    public static List<GuiEventListener> widgets(Screen s) {
        return new ArrayList<>(s.m_6702_());
    }

    public static String label(GuiEventListener w) {
        if (w instanceof EditBox box) return box.m_94155_();
        if (w instanceof AbstractWidget a) return a.m_6035_().getString();
        if (w instanceof ObjectSelectionList) return "list";
        return String.valueOf(w);
    }

    // click N | click N.K | type N TEXT | esc; null when done, else an error text
    public static String handle(String line) {
        Screen s = Minecraft.m_91087_().f_91080_;
        if (s == null) return "no screen is shown";
        String[] p = line.trim().split(" ", 3);
        switch (p[0]) {
            case "esc":
                if (s.m_6913_()) s.m_7379_();
                return null;
            case "click":
                return p.length < 2 ? "usage: click N or click N.K" : click(s, p[1]);
            case "type": {
                if (p.length < 2) return "usage: type N TEXT";
                Object w = widget(s, p[1]);
                if (w instanceof String err) return err;
                if (!(w instanceof EditBox box)) return "widget " + p[1] + " is not an edit box";
                box.m_94144_("");
                box.typeText(p.length > 2 ? p[2] : "");
                return null;
            }
            default:
                return "unknown command";
        }
    }

    // The widget numbered n, or an error text
    private static Object widget(Screen s, String n) {
        List<GuiEventListener> ws = widgets(s);
        try {
            int i = Integer.parseInt(n);
            if (i >= 1 && i <= ws.size()) return ws.get(i - 1);
        } catch (NumberFormatException e) {
            return "bad widget number " + n;
        }
        return "no widget " + n;
    }

    private static String click(Screen s, String arg) {
        String[] nk = arg.split("\\.", 2);
        Object w = widget(s, nk[0]);
        if (w instanceof String err) return err;
        // Renders first, as the user sees the screen before clicking
        GuiGraphics g = new GuiGraphics();
        g.recording = false;
        double x, y;
        if (nk.length == 2) {
            if (!(w instanceof ObjectSelectionList<?> list)) return "widget " + nk[0] + " is not a list";
            int k;
            try {
                k = Integer.parseInt(nk[1]);
            } catch (NumberFormatException e) {
                return "bad entry number " + nk[1];
            }
            if (k < 1 || k > list.m_6702_().size()) return "no entry " + arg;
            int[] pt = list.rowPoint(k - 1);
            s.m_88315_(g, pt[0], pt[1], 0);
            x = pt[0];
            y = pt[1];
        } else if (w instanceof AbstractWidget a) {
            s.m_88315_(g, -1, -1, 0);
            if (a.drawnBy != g) return "widget " + arg + " is not shown";
            x = a.m_252754_() + a.m_5711_() / 2.0;
            y = a.m_252907_() + a.m_93694_() / 2.0;
        } else {
            return "widget " + arg + " is a list: click " + arg + ".K";
        }
        // A click sends only the press at the point found; the game also delivers a release when
        // the mouse button comes up, which never happens here.
        return s.m_6375_(x, y, 0) ? null : "the click at " + (int) x + "," + (int) y + " was not taken";
    }
}
