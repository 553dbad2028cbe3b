/*
 * Shows one store item inside the given bounds: title, image, lock icon, description, owned count,
 * price, action button and a max label. The owned count lives in Pref under the key prefName,
 * "item" unless changed. A fixed-price item buys one unit at price. An upgradable item charges
 * price times the next level, and refreshUpgradable derives the lock, button label and max state
 * from the stored count. show reloads the count and price and reapplies visibility. refreshLocked
 * and refreshMax make the shown parts follow the dialog's own hidden state.
 */
package com.syvalin.anonymousescape.main.views;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.syvalin.anonymousescape.asset.Assets;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.ui.SubGroup;
import com.syvalin.anonymousescape.ui.TouchListener;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;
import com.syvalin.anonymousescape.ui.widget.TextView;

public class StoreItemDialog extends SubGroup {
    protected TextView itemTitle;
    protected View itemImage;
    protected View itemLockedView;
    protected MainGame game;
    protected Rectangle bounds;
    protected AmountView itemAmountView;
    protected TextView itemDescription;
    protected CoinView itemPriceView;
    protected TextButton actionBtn;
    /**
     * Pref key for the owned count or level, read and written by getAmount and setAmount.
     */
    protected String prefName;
    protected boolean locked;
    protected boolean max;
    protected int price;
    protected TextView itemMaxView;
    protected boolean upgradable;

    public StoreItemDialog(MainGame game, ViewGroup parent, Rectangle bounds) {
        super(parent);
        this.game = game;
        this.bounds = bounds;
        prefName = "item";
        init();
    }

    public void init() {
        // Item title
        itemTitle = new TextView();
        itemTitle.setFontHeight(MyGame.fontHeightHeaderSmall);

        // Item image
        itemImage = new View();
        itemImage.setSize(MyGame.itemImageSize, MyGame.itemImageSize);

        itemLockedView = new View();
        itemLockedView.setImage(Assets.getTextureRegion("lock"));
        float powerLockedSize = itemImage.height * 0.27f;
        itemLockedView.setSize(powerLockedSize, powerLockedSize);

        // Description
        itemDescription = new TextView();
        itemDescription.setFontHeight(MyGame.fontHeightMedium);

        // Item quantity
        itemAmountView = new AmountView();
        itemAmountView.setFontHeight(MyGame.fontHeightSmall);
        itemAmountView.setPrefix(Texts.xSymbol);

        // Item price
        itemPriceView = new CoinView(0, 0, MyGame.fontHeightMedium);

        // Buy button
        actionBtn = new TextButton("");
        actionBtn.setImage(Assets.getTextureRegion("btn_bg"));
        actionBtn.setImagePressed(Assets.getTextureRegion("btn_bg_pressed"));
        actionBtn.setSize(MyGame.btnHeightSmall * 3.5f, MyGame.btnHeightSmall);
        actionBtn.setFontHeight(MyGame.txtBtnFontHeightSmall);
        setBtnLabel(Texts.btnBuy);

        // Item maximum
        itemMaxView = new TextView("");
        itemMaxView.setFontHeight(MyGame.fontHeightLarge);
        itemMaxView.setText(Texts.itemMax);

        add(itemTitle);
        add(itemImage);
        add(itemLockedView);
        add(itemDescription);
        add(itemAmountView);
        add(itemPriceView);
        add(actionBtn);
        add(itemMaxView);

        // Padding is 10% of the bounds height. The title sits at the top, the image below it, the
        // button at bottom right and the price above the button.
        float padding = bounds.height * 0.1f;
        // Item title position
        float itemTitleY = bounds.y + bounds.height - (itemTitle.height + padding);
        // x of 0 holds only until setTitle recentres the title for its text.
        itemTitle.setPosition(0, itemTitleY);

        // Item image position
        float itemImageX = bounds.x + padding;
        float itemImageY = itemTitle.y - (itemImage.height + padding);
        itemImage.setPosition(itemImageX, itemImageY);

        // Locked view position
        float powerLockedPadding = itemLockedView.height * 0.1f;
        // Lock icon sits in the image's top-left corner, inset by 10% of the icon size.
        itemLockedView.setPosition(itemImage.x + powerLockedPadding, itemImage.y + itemImage.height - powerLockedSize - powerLockedPadding);

        // Item description label position
        float descriptionX = itemImage.x + itemImage.width * 1.5f;
        float descriptionY = itemImage.y + itemImage.height - itemDescription.height;
        itemDescription.setPosition(descriptionX, descriptionY);

        // Item amount label position
        float amountX = itemImage.x + itemImage.width + itemAmountView.height * 0.2f;
        float amountY = itemImage.y;
        itemAmountView.setPosition(amountX, amountY);

        // Purchase btn position
        float actionBtnX = bounds.x + bounds.width - actionBtn.width - padding;
        float actionBtnY = bounds.y + padding;
        actionBtn.setPosition(actionBtnX, actionBtnY);

        // Item price position
        float priceX = actionBtn.x;
        // Price sits above the button with a gap of 20% of the price view height.
        float priceY = actionBtn.y + actionBtn.height + itemPriceView.height * 0.2f;
        itemPriceView.setPosition(priceX, priceY);
        itemPriceView.refreshAmountViewPos();

        // Item maximum position
        itemMaxView.setPosition(priceX, priceY);
    }

    public void setTitle(String text) {
        itemTitle.setText(text);
        itemTitle.setPosition(bounds.x + (bounds.width * 0.5f - itemTitle.width * 0.5f), itemTitle.y); // Auto center title after changed
    }

    public void setDescription(String text) {
        itemDescription.setText(text);
    }

    public void setImage(TextureRegion tr) {
        itemImage.setImage(tr);
    }

    protected void setUpgradable(boolean upgradable) {
        this.upgradable = upgradable;
    }

    protected boolean isUpgradable() {
        return upgradable;
    }

    public void setAmountLabel(String text) {
        itemAmountView.setPrefix(text);
    }

    public void setBtnLabel(String text) {
        actionBtn.setText(text);
    }

    public void setAction(TouchListener touchListener) {
        actionBtn.setTouchListener(touchListener);
    }

    public void setLocked(boolean lock) {
        locked = lock;
        refreshLocked();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setMax(boolean max) {
        this.max = max;
        refreshMax();
    }

    public boolean isMax() {
        return max;
    }

    protected void setPrice(int price) {
        this.price = price;
    }

    protected void setAmount(int amount) {
        Pref.putInt(prefName, amount);
    }

    protected int getAmount() {
        return Pref.getInt(prefName);
    }

    protected int getUpgradablePrice() {
        // Next level's cost scales with the level; e.g. price 100 at level 2 costs 300.
        return price * (getAmount() + 1);
    }

    protected void purchase(int price) {
        // On success the coins are deducted and the shown count goes up by one and is written to
        // Pref, so the view must already hold the stored count, as show ensures. Otherwise only a
        // toast appears.
        if (Pref.getCoin() >= price) {
            Pref.subCoin(price);
            itemAmountView.addAmount(1);
            setAmount(itemAmountView.getAmount());
            AudioPlayer.playSound(AudioPlayer.COIN_DROP);
        } else
            toast(Texts.notEnoughCoin);
    }

    protected void purchase() {
        purchase(price);
    }

    protected void purchaseUpgradable() {
        // Recomputed after purchase because the level may have risen; if coins were short, the
        // level and price stay the same.
        purchase(getUpgradablePrice());
        itemPriceView.setAmount(getUpgradablePrice());
        refreshUpgradable();
    }

    @Override
    public void show() {
        super.show();

        // Reloads the stored count each time the dialog opens.
        itemAmountView.setAmount(getAmount());

        if (upgradable) {
            itemPriceView.setAmount(getUpgradablePrice());
            refreshUpgradable();
        } else {
            itemPriceView.setAmount(price);
            refreshLocked();
            refreshMax();
        }
    }

    protected void refreshLocked() {
        if (locked) {
            itemAmountView.setHidden(true);
            // The lock icon follows the dialog's visibility so it doesn't appear while the dialog
            // is hidden.
            itemLockedView.setHidden(isHidden());
        } else {
            itemAmountView.setHidden(isHidden());
            itemLockedView.setHidden(true);
        }
    }

    protected void refreshMax() {
        if (max) {
            itemPriceView.setHidden(true);
            actionBtn.setHidden(true);
            itemMaxView.setHidden(isHidden());
        } else {
            itemPriceView.setHidden(isHidden());
            actionBtn.setHidden(isHidden());
            itemMaxView.setHidden(true);
        }
    }

    protected void refreshUpgradable() {
        // Level 0 means locked, with the Unlock label. At itemMaxLvl or above, the price and
        // button give way to the max label.
        setLocked(getAmount() == 0);
        setBtnLabel(locked ? Texts.btnUnlock : Texts.btnUpgrade);
        setMax(getAmount() >= MyGame.itemMaxLvl);
    }

    protected void toast(String message) {
        // Delegates to the game's platform listener.
        game.listener.toast(message);
    }
}
