/*
 * Client screen that draws a fixed, read-only panel of trainer rank progress from one payload. It
 * shows a title with the rank as a Roman numeral, four labelled progress bars, a footer about the
 * next research rank, and a Done button. Every value comes from the payload captured at
 * construction, so nothing changes while the screen is open. isPauseScreen returns false, so the
 * game keeps running behind it.
 */
package com.belvara.client.gui;

import com.belvara.network.TrainerRankProgressPayload;
import com.belvara.trainerrank.TrainerRankDefinitions;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TrainerRankProgressScreen extends Screen {
    /**
     * Panel size in GUI pixels. The panel is centred, so on a 427x240 GUI it spans x 103..323 and
     * y 30..210.
     */
    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 180;
    private static final int BAR_WIDTH = 120;
    private static final int BAR_HEIGHT = 8;

    private final TrainerRankProgressPayload payload;

    public TrainerRankProgressScreen(TrainerRankProgressPayload payload) {
        super(Component.translatable("gui.belvara.research.title",
                TrainerRankDefinitions.roman(payload.rank())));
        this.payload = payload;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // The button is 80 pixels wide, centred, and its top sits 18 pixels above the panel's
        // bottom edge (centerY + 90 - 18).
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
                .bounds(centerX - 40, centerY + (PANEL_HEIGHT / 2) - 18, 80, 20)
                .build());
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The base render calls this after the panel is drawn; render draws the gradient first
        // instead, so nothing is drawn here.
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the world behind the panel, slightly darker toward the bottom.
        graphics.fillGradient(0, 0, this.width, this.height, 0x90101010, 0xC0101010);

        int left = (this.width - PANEL_WIDTH) / 2;
        int top = (this.height - PANEL_HEIGHT) / 2;

        // The opaque black rectangle is one pixel larger on every side, so the panel fill drawn
        // over it leaves a one-pixel frame.
        graphics.fill(left - 1, top - 1, left + PANEL_WIDTH + 1, top + PANEL_HEIGHT + 1, 0xFF000000);
        graphics.fill(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xF01A2A3A);

        graphics.drawCenteredString(this.font, this.title, this.width / 2, top + 12, 0xFFFFFF);

        int barLeft = left + 14;
        int barTop = top + 30;

        // Rows start 30 pixels below the panel top and are 28 pixels apart, so the Register row
        // sits at top + 114.
        drawTask(graphics, barLeft, barTop, "Capture", payload.caCurrent(), payload.caTarget(), payload.caComplete());
        drawTask(graphics, barLeft, barTop + 28, "Evolve", payload.epCurrent(), payload.epTarget(), payload.epComplete());
        drawTask(graphics, barLeft, barTop + 56, "Explore", payload.ebCurrent(), payload.ebTarget(), payload.ebComplete());
        drawTask(graphics, barLeft, barTop + 84, "Register", payload.rpCurrent(), payload.rpTarget(), payload.rpComplete());

        Component researchText = this.buildFooterText();
        // The footer sits 34 pixels above the panel bottom, clear of the Done button. It is purple
        // when researchComplete is set and grey otherwise.
        graphics.drawCenteredString(this.font, researchText, this.width / 2, top + PANEL_HEIGHT - 34,
                payload.researchComplete() ? 0xAA55FF : 0xCCCCCC);

        // super.render draws the widgets, so the Done button appears over the panel drawn above.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private Component buildFooterText() {
        // A next rank up to MAX_RESEARCH_RANK is named with its numeral; beyond that, the max-rank
        // texts, which have no numeral, are used.
        if (payload.nextResearchRank() <= TrainerRankDefinitions.MAX_RESEARCH_RANK) {
            if (payload.researchComplete()) {
                return Component.translatable("gui.belvara.research.complete",
                        TrainerRankDefinitions.roman(payload.nextResearchRank()));
            }
            return Component.translatable("gui.belvara.research.incomplete",
                    TrainerRankDefinitions.roman(payload.nextResearchRank()));
        }

        return payload.researchComplete()
                ? Component.translatable("gui.belvara.research.max_complete")
                : Component.translatable("gui.belvara.research.max_incomplete");
    }

    private void drawTask(GuiGraphics graphics, int x, int y, String label, int current, int target, boolean complete) {
        int labelColor = complete ? 0x55FF55 : 0xFFFFFF;
        graphics.drawString(this.font, label, x, y + 1, labelColor, false);

        int barX = x + 52;
        graphics.fill(barX, y, barX + BAR_WIDTH, y + BAR_HEIGHT, 0xFF222222);

        // The fill is proportional to current/target. For example, 3/8 gives (int)(0.375 * 120) =
        // 45 pixels, and a target of 0 or less draws an empty bar.
        int fillWidth = target <= 0 ? 0 : (int) ((float) current / target * BAR_WIDTH);
        int fillColor = complete ? 0xFF55AA55 : 0xFF33AAFF;
        graphics.fill(barX, y, barX + fillWidth, y + BAR_HEIGHT, fillColor);

        // The count text is placed 6 pixels right of the bar and uses the label colour, green when
        // complete.
        String progress = current + "/" + target;
        graphics.drawString(this.font, progress, barX + BAR_WIDTH + 6, y + 1, labelColor, false);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
