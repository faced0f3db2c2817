/*
 * Shows a screen with a search panel over the entries of method_2880 on the left and the named
 * allowlist on the right, plus a mode cycle button, a reload button and a close button. Both lists
 * are drawn by hand in method_25394 rather than as widgets, up to eight rows from each panel's
 * scroll offset. Clicks on row labels are handled there too: method_25402 only sets
 * isMouseClicked, and the next draw adds or removes through WhitelistViewMod.STORE and rebuilds
 * the right list. A rebuilt list resets its scroll offset to 0, and the player list is read once,
 * in method_25426.
 */
package com.example.wlv.gui;

import com.example.wlv.AllowlistStore;
import com.example.wlv.WhitelistViewMod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import net.minecraft.class_634;
import net.minecraft.class_640;

public class WhitelistViewScreen extends class_437 {
    /**
     * Used only for the title position.
     */
    private static final int PADDING = 8;
    private static final int LIST_ROW_HEIGHT = 20;
    /**
     * 8 rows of 20 px give the 160 px list area, y 58 to 218, that the scroll hit test uses.
     */
    private static final int VISIBLE_ROWS = 8;

    // UI part
    private class_342 searchField;
    private class_4185 searchClearBtn;
    private class_5676<AllowlistStore.Mode> modeButton;
    private class_4185 reloadBtn;
    private class_4185 closeBtn;

    // Data
    private List<class_640> allPlayers = new ArrayList<>();
    /**
     * When the query is empty this is the same list object as allPlayers, not a copy.
     */
    private List<class_640> searchShown = new ArrayList<>();
    private int searchScroll = 0;

    /**
     * Holds name and UUID pairs copied from allowedNameMap, so allowed UUIDs without a name are
     * not shown.
     */
    private List<Map.Entry<String, UUID>> allowShown = new ArrayList<>();
    private int allowScroll = 0;
    /**
     * Set by any mouse press and cleared at the end of each draw, so a click acts during at most
     * one frame.
     */
    private boolean isMouseClicked = false;

    public WhitelistViewScreen() {
        super(class_2561.method_43470("Whitelist View"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Columns are placed around the centre; with a width of 854, leftCol is 227 and rightCol
        // is 447.
        int leftCol = field_22789 / 2 - 200;
        int rightCol = field_22789 / 2 + 20;

        // 左：検索UI
        this.searchField = new class_342(field_22793, leftCol, 28, 260, 20, class_2561.method_43470("search"));
        this.searchField.method_47404(class_2561.method_43470("プレイヤー名で検索（Tabに居る人）"));
        // The callback ignores its argument s, because refreshSearch reads the field's text
        // itself.
        this.searchField.method_1863(s -> refreshSearch());
        this.method_37063(searchField);

        this.searchClearBtn = class_4185.method_46430(class_2561.method_43470("Clear"), b -> {
            searchField.method_1852("");
            refreshSearch();
        }).method_46434(leftCol + 265, 28, 60, 20).method_46431();
        this.method_37063(searchClearBtn);

        // 右：モード、再読込、閉じる
        var store = WhitelistViewMod.STORE;
        // Cycles through every Mode value, starting at the store's current mode; each change is
        // written and saved immediately.
        this.modeButton = class_5676.method_32606((AllowlistStore.Mode m) -> class_2561.method_43470(m.name()))
                .method_32624(AllowlistStore.Mode.values())
                .method_32619(store.getMode())
                .method_32617(rightCol, 28, 200, 20, class_2561.method_43470("描画モード"), (btn, mode) -> store.setMode(mode));
        this.method_37063(modeButton);

        this.reloadBtn = class_4185.method_46430(class_2561.method_43470("再読込"), b -> {
            WhitelistViewMod.STORE.load();
            // After reloading, the button is set to the file's mode so it does not show a stale
            // value; allPlayers is not re-read here.
            modeButton.method_32605(WhitelistViewMod.STORE.getMode());
            refreshAllowList();
            refreshSearch(); // 検索状態更新（既に許可されたものは色薄くする）
        }).method_46434(rightCol, 58, 95, 20).method_46431();
        this.method_37063(reloadBtn);

        this.closeBtn = class_4185.method_46430(class_2561.method_43470("閉じる"), b -> method_25419())
                .method_46434(rightCol + 105, 58, 95, 20).method_46431();
        this.method_37063(closeBtn);

        // データ初期化
        refreshPlayers();
        refreshSearch();
        refreshAllowList();

        // 入力フォーカス
        method_48265(searchField);
    }

    private void refreshPlayers() {
        // Throws NullPointerException with "Not in server?" when method_1562 returns null, so the
        // screen cannot initialize without it.
        class_634 nh = Objects.requireNonNull(class_310.method_1551().method_1562(), "Not in server?");
        this.allPlayers = nh.method_2880().stream()
                .sorted(Comparator.comparing(a -> a.method_2966().getName().toLowerCase(Locale.ROOT)))
                .collect(Collectors.toList());
    }

    private void refreshSearch() {
        String q = searchField.method_1882().trim().toLowerCase(Locale.ROOT);
        // Case-insensitive substring match; "ev" keeps both "Steve" and "Evan".
        this.searchShown = q.isEmpty() ? allPlayers :
                allPlayers.stream().filter(e -> e.method_2966().getName().toLowerCase(Locale.ROOT).contains(q))
                        .collect(Collectors.toList());
        this.searchScroll = 0;
    }

    private void refreshAllowList() {
        var m = WhitelistViewMod.STORE.allowedNameMap();
        this.allowShown = new ArrayList<>(m.entrySet());
        allowShown.sort(Comparator.comparing(a -> a.getKey().toLowerCase(Locale.ROOT)));
        this.allowScroll = 0;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // 左パネル（検索リスト）スクロール
        int top = 58;
        int h = LIST_ROW_HEIGHT * VISIBLE_ROWS;
        // The left panel spans x from centre-200 up to but not including centre+20, and the right
        // panel spans centre+20 to centre+220; both use y from 58 to 218.
        if (mouseX >= field_22789 / 2.0 - 200 && mouseX < field_22789 / 2.0 + 20 && mouseY >= top && mouseY <= top + h) {
            int max = Math.max(0, searchShown.size() - VISIBLE_ROWS);
            // Moves one row per event whatever the size of amount, and a positive amount scrolls
            // up; with 12 results max is 4, so from 4 a further downward step stays at 4.
            searchScroll = (int) Math.max(0, Math.min(max, searchScroll - Math.signum(amount)));
            return true;
        }
        // 右パネル（許可リスト）スクロール
        if (mouseX >= field_22789 / 2.0 + 20 && mouseX <= field_22789 / 2.0 + 220 && mouseY >= top && mouseY <= top + h) {
            int max = Math.max(0, allowShown.size() - VISIBLE_ROWS);
            allowScroll = (int) Math.max(0, Math.min(max, allowScroll - Math.signum(amount)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The flag is set even when the press lands on a widget, and the super result is still
        // returned.
        isMouseClicked = true;
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // 背景
        this.method_25420(ctx);

        class_327 tr = this.field_22793;
        // Title
        ctx.method_51433(tr, "Whitelist View 設定", PADDING, PADDING, 0xFFFFFF, true);

        int left = field_22789 / 2 - 200;
        ctx.method_51433(tr, "検索（Tabに居るプレイヤー）", left, 16, 0xA0E0FF, false);

        // Widgets are drawn before the hand-drawn rows, so the rows paint over anything they
        // overlap.
        super.method_25394(ctx, mouseX, mouseY, delta);

        // 左パネル リスト描画
        int top = 58;
        int rowY = top;
        ctx.method_51433(tr, "検索結果", left, top - 12, 0xFFFFFF, false);
        var store = WhitelistViewMod.STORE;

        // i indexes the list from the scroll offset while shown counts rows on screen, stopping at
        // 8 rows or the end of the list.
        for (int i = searchScroll, shown = 0; i < searchShown.size() && shown < VISIBLE_ROWS; i++, shown++) {
            var e = searchShown.get(i);
            String name = e.method_2966().getName();
            UUID uuid = e.method_2966().getId();
            int addBtnW = 50;
            int nameW = 260;
            // Stripe colour follows the absolute index i, so an entry keeps its colour while
            // scrolling.
            int bg = (i % 2 == 0) ? 0x20FFFFFF : 0x10000000;
            ctx.method_25294(left, rowY, left + nameW + addBtnW + 10, rowY + LIST_ROW_HEIGHT - 2, bg);
            ctx.method_51433(tr, name, left + 4, rowY + 6, 0xFFFFFF, false);

            // 追加ボタン
            int addX = left + nameW + 6;
            // The hit box runs from x left+260 to left+310 and covers the full 20 px row,
            // including the 2 px gap below the background.
            boolean insideAdd = mouseX >= left + nameW && mouseX <= left + nameW + addBtnW && mouseY >= rowY && mouseY <= rowY + LIST_ROW_HEIGHT;
            String label = store.contains(uuid) ? "済" : "追加";
            int col = store.contains(uuid) ? 0x60FFFFFF : (insideAdd ? 0xFFFFA0 : 0xE0E0E0);
            ctx.method_51433(tr, "["+label+"]", addX + 2, rowY + 6, col, false);

            // Adds only players not yet allowed and stores their current listed name;
            // refreshAllowList then resets the right panel's scroll to 0.
            if (insideAdd && isMouseClicked && !store.contains(uuid)) {
                WhitelistViewMod.STORE.add(uuid, name);
                refreshAllowList();
            }

            rowY += LIST_ROW_HEIGHT;
        }

        // 右パネル 許可リスト描画
        int right = field_22789 / 2 + 20;
        ctx.method_51433(tr, "許可リスト（常時表示）", right, 16, 0xA0FFA0, false);
        int aRowY = top;
        for (int i = allowScroll, shown = 0; i < allowShown.size() && shown < VISIBLE_ROWS; i++, shown++) {
            var e = allowShown.get(i);
            String name = e.getKey();
            UUID uuid = e.getValue();
            int rmBtnW = 50;
            int nameW = 200;
            // Green-tinted stripes mark the allowlist rows apart from the search rows.
            int bg = (i % 2 == 0) ? 0x2030FF30 : 0x1022AA22;
            ctx.method_25294(right, aRowY, right + nameW + rmBtnW + 10, aRowY + LIST_ROW_HEIGHT - 2, bg);
            ctx.method_51433(tr, name, right + 4, aRowY + 6, 0xFFFFFF, false);

            int rmX = right + nameW + 6;
            // Same geometry as the add button: x from right+200 to right+250 over the full row
            // height.
            boolean insideRm = mouseX >= right + nameW && mouseX <= right + nameW + rmBtnW && mouseY >= aRowY && mouseY <= aRowY + LIST_ROW_HEIGHT;
            int col = insideRm ? 0xFFA0A0 : 0xE0E0E0;
            ctx.method_51433(tr, "[削除]", rmX, aRowY + 6, col, false);

            // Removing drops the UUID and every name mapped to it, then rebuilds the list.
            if (insideRm && isMouseClicked) {
                WhitelistViewMod.STORE.remove(uuid);
                refreshAllowList();
            }

            aRowY += LIST_ROW_HEIGHT;
        }

        // Cleared only after both panels, so a click reaches the right panel's [削除] too.
        isMouseClicked = false;
    }

    @Override
    public void method_25419() { this.field_22787.method_1507(null); }
}
