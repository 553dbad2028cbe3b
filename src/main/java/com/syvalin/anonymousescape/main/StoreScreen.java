/*
 * Store menu with a coin counter, a back button, and prev/next arrows that page through six item
 * dialogs sharing one ViewGroup and one dialog rectangle. Only curentItem is shown at a time.
 * Paging hides it, moves currentItemIndex with wrap-around, shows the new item and updates the
 * arrows. The coin counter is set from stored coins on show, then moved every frame towards the
 * stored value, so later changes to stored coins appear as a count.
 */
package com.syvalin.anonymousescape.main;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.GameScreen;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.views.CoinView;
import com.syvalin.anonymousescape.main.views.ItemBoost;
import com.syvalin.anonymousescape.main.views.ItemFlyingboard;
import com.syvalin.anonymousescape.main.views.ItemLife;
import com.syvalin.anonymousescape.main.views.ItemMoreCoin;
import com.syvalin.anonymousescape.main.views.ItemMoto;
import com.syvalin.anonymousescape.main.views.ItemShield;
import com.syvalin.anonymousescape.main.views.StoreItemDialog;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.Button;
import com.syvalin.anonymousescape.ui.widget.TextView;

public class StoreScreen extends GameScreen {
    private ViewGroup viewGroup;

    private View menuBg, dialogBg;
    private TextView title;

    private CoinView coin;
    private Button backBtn, prevBtn, nextBtn;

    /**
     * Items are kept in paging order, so index 0 is the boost item.
     */
    private Array<StoreItemDialog> items;
    private int currentItemIndex, maxItemIndex;
    private StoreItemDialog curentItem;

    public StoreScreen(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        float uiWidth = game.size.uiWidth;
        float uiHeight = game.size.uiHeight;

        viewGroup = new ViewGroup();
        viewGroup.setCamera(game.uiCamera);

        menuBg = new View();
        menuBg.setImage(Assets.getTextureRegion("bg_menu"));
        menuBg.setSize(uiWidth, uiHeight);

        float dialogHeight = uiHeight * 0.7f; //70%
        float dialogWidth = uiHeight; //display sized
        float dialogX = (uiWidth * 0.5f) - (uiHeight * 0.5f); //center
        float dialogY = (uiHeight * 0.5f) - (dialogHeight * 0.5f); //center
        dialogBg = new View();
        dialogBg.setImage(Assets.getTextureRegion("bg_dialog"));
        dialogBg.setSize(dialogWidth, dialogHeight);
        dialogBg.setPosition(dialogX, dialogY);

        float padding = uiHeight * 0.025f;
        float fontHeight = MyGame.fontHeightHeader;
        title = new TextView();
        title.setFontHeight(fontHeight);
        title.setText(Texts.titleStore);
        title.setPosition(
                uiWidth * 0.5f - title.width * 0.5f,
                uiHeight - (title.height + padding * 2f)
        );

        fontHeight = MyGame.fontHeightLarge;
        // The coin counter sits top-left with the same padding used for the other margins.
        coin = new CoinView(padding, uiHeight - (fontHeight + padding), fontHeight);

        float btnWidth = MyGame.btnHeightMedium * 2f;
        float btnHeight = MyGame.btnHeightMedium;
        backBtn = new Button();
        backBtn.setImage(Assets.getTextureRegion("btn_back"));
        backBtn.setImagePressed(Assets.getTextureRegion("btn_back_pressed"));
        backBtn.setSize(btnWidth, btnHeight);
        backBtn.setPosition(padding, padding);
        backBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                switchScreen(MyGame.SCREEN_MAIN);
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }

        });

        btnWidth = MyGame.btnHeightLarge;
        btnHeight = MyGame.btnHeightLarge;
        // Both arrows are vertically centred on the dialog. prev sits 0.2 of its width left of the
        // dialog edge, and next sits the same distance right of it.
        float btnY = (dialogHeight * 0.5f) - (btnHeight * 0.5f) + dialogY;
        prevBtn = new Button();
        prevBtn.setImage(Assets.getTextureRegion("btn_prev"));
        prevBtn.setImagePressed(Assets.getTextureRegion("btn_prev_pressed"));
        prevBtn.setSize(btnWidth, btnHeight);
        prevBtn.setPosition(
                dialogX - btnWidth * 1.2f,
                btnY
        );
        prevBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                prevPage();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }

        });

        nextBtn = new Button();
        // The next arrow reuses the prev images mirrored horizontally.
        nextBtn.setImage(Assets.getTextureRegionFlipX("btn_prev"));
        nextBtn.setImagePressed(Assets.getTextureRegionFlipX("btn_prev_pressed"));
        nextBtn.setSize(btnWidth, btnHeight);
        nextBtn.setPosition(
                dialogX + dialogWidth + btnWidth * 0.2f,
                btnY
        );
        nextBtn.setTouchListener(new TouchListener() {
            @Override
            public void onTouchUp() {
                nextPage();
            }

            @Override
            public void onTouchDown() {
                AudioPlayer.btnPress();
            }

        });

        viewGroup.addView(menuBg);
        viewGroup.addView(dialogBg);
        viewGroup.addView(title);
        viewGroup.addView(coin);
        viewGroup.addView(backBtn);
        viewGroup.addView(prevBtn);
        viewGroup.addView(nextBtn);

        // Items
        items = new Array<StoreItemDialog>();
        final Rectangle dialogRect = new Rectangle(dialogX, dialogY, dialogWidth, dialogHeight);
        items.add(new ItemBoost(game, viewGroup, dialogRect));
        items.add(new ItemLife(game, viewGroup, dialogRect));
        items.add(new ItemShield(game, viewGroup, dialogRect));
        items.add(new ItemFlyingboard(game, viewGroup, dialogRect));
        items.add(new ItemMoto(game, viewGroup, dialogRect));
        items.add(new ItemMoreCoin(game, viewGroup, dialogRect));
        // With six items maxItemIndex is 5, and paging wraps between 0 and 5.
        maxItemIndex = items.size - 1;

        // curentItem must be set before show is called on it.
        refreshItem();
        curentItem.show();
        refreshNavBtnVisibility();
    }

    private void refreshItem() {
        curentItem = items.get(currentItemIndex);
    }

    private void nextPage() {
        // The old item is hidden before the index moves, so only one item's views are visible at a
        // time.
        curentItem.hide();
        currentItemIndex++;
        // Stepping past the last item wraps to the first: 5 -> 6 -> 0.
        if (currentItemIndex > maxItemIndex)
            currentItemIndex = 0;
        refreshItem();
        curentItem.show();
        refreshNavBtnVisibility();
    }

    private void prevPage() {
        curentItem.hide();
        currentItemIndex--;
        // Stepping back from the first item wraps to the last: 0 -> -1 -> 5.
        if (currentItemIndex < 0)
            currentItemIndex = maxItemIndex;
        refreshItem();
        curentItem.show();
        refreshNavBtnVisibility();
    }

    private void refreshNavBtnVisibility() {
        // At the last index next is hidden, at the first index prev is hidden, and in between both
        // are shown. A button is touched only when its hidden flag differs from the target.
        if (currentItemIndex == maxItemIndex) {
            if (!nextBtn.isHidden())
                nextBtn.setHidden(true);
        } else if (currentItemIndex == 0) {
            if (!prevBtn.isHidden())
                prevBtn.setHidden(true);
        } else {
            if (nextBtn.isHidden())
                nextBtn.setHidden(false);
            if (prevBtn.isHidden())
                prevBtn.setHidden(false);
        }
    }

    public void updateCoin() {
        // The counter is adjusted only when it is not counting. For example, if it shows 100 and
        // 150 is stored, addAmount(50) is called; if 80 is stored, subAmount(20) is called. Equal
        // values do nothing.
        if (!coin.isCounting()) {
            int amount = coin.getAmount();
            int coins = Pref.getCoin();
            if (amount < coins)
                coin.addAmount(coins - amount);
            else if (amount > coins)
                coin.subAmount(amount - coins);
        }
    }

    @Override
    public void renderContent(float delta) {
        updateCoin();
        viewGroup.update(delta);

        glClear(0f, 0f, 0f, 1f);
        renderUi();

        batch().begin();
        viewGroup.draw(batch(), delta);
        batch().end();
    }

    @Override
    public void show() {
        setInputProcessor(viewGroup.getViewInputProcessor());
        // setAmount jumps straight to the stored value, so no count plays on entry.
        coin.setAmount(Pref.getCoin());
        // The page is kept across visits, and the current item is shown again on each entry.
        curentItem.show();
        super.show();
    }
}
