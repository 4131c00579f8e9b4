/*
 * Full-screen 480x800 store overlay with two panels: one buys consumable items with in-game gold,
 * the other starts gold-pack purchases by sending the pack index to the game's billing handler.
 * setStoreVisible shows and hides both panels together with their close and switch buttons, and
 * every call here passes opposite flags, so one panel shows at a time. open swaps the global input
 * processor for a multiplexer that gives events first to this stage and then to a BACK-key
 * handler; it remembers the old processor so that close can restore it, which means open must come
 * before close. Each frame, act refreshes both gold counters, and the item info panels refresh
 * their own counts.
 */
package com.doodlemobile.ssc.fitfat.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.ssc.fitfat.item.Black;
import com.doodlemobile.ssc.fitfat.screen.MainScreen;
import com.doodlemobile.ssc.fitfat.util.FlurryHelper;
import com.doodlemobile.ssc.fitfat.util.GameData;
import com.doodlemobile.ssc.fitfat.util.NumberRender;
import com.doodlemobile.ssc.fitfat.util.ResourceManager;
import com.doodlemobile.ssc.fitfat.util.TouchableTimer;
import com.ssc.fitfat.DoodleGame;

public class FitFatStore extends Stage {
	
	final String TAG = "FitFatStore";

	MainScreen mainScreen;	

	Group itemStore;
	Group goldStore;

	Image gold;
	Image buttonGold;
	Image buttonItem;
	Image close1;
	Image close2;
	
	/**
	 * True from open until close.
	 */
	public boolean isShow;
	NumberRender gold1Render;
	NumberRender gold2Render;
	/**
	 * Range 0..3. Indexes itemIcon, itemIcons, the itemPosition pairs and the price table, and
	 * also chooses what the buy button grants.
	 */
	int currentSelectedItemIndex;
	
	/**
	 * Holds the processor that was active before open, and close restores it. It is null until
	 * open runs, so calling close first passes null to the input system.
	 */
	InputProcessor lastInputProcessor;
	
	InputMultiplexer inputMultiplexer;

	public FitFatStore(MainScreen mainScreen) {
		super(480, 800, false);
		
		this.mainScreen = mainScreen;
		
		init();
	}
	
	/**
	 * Stage forwards the frame delta through this no-arg act, so both counters re-read the gold
	 * total every frame rather than only at construction.
	 */
	@Override
	public void act() {
		super.act();
		gold1Render.setNumber(GameData.getInstance().gold);
		gold2Render.setNumber(GameData.getInstance().gold);
	}

	/**
	 * Order matters. The black backdrop is added first so that it draws beneath everything. Both
	 * groups must exist before initUi adds the close buttons on top of them, and before
	 * setStoreVisible touches them. The store starts on the item panel.
	 */
	void init(){
		Black black = new Black(ResourceManager.getInstance().saleBlack2);
		addActor(black);
		
		initInputProcessor();

		initItemStore();
		initGoldStore();
		initUi();

		setStoreVisible(true, false);
	}
	
	void initInputProcessor(){
		inputMultiplexer = new InputMultiplexer();
		// The stage comes first, so store actors see touches before the BACK handler does, and a
		// key the stage handles stops there.
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(new MyInputProcessor());
	}
	
	/**
	 * Reacts only to the BACK key being released, closing the store through the main screen. Every
	 * other event returns false and passes on.
	 */
	class MyInputProcessor implements InputProcessor{

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			if (keycode == Keys.BACK) {
				mainScreen.closeStore();
				return true;
			}
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}
		
	}
	
	void initUi(){
		close1 = new Image(ResourceManager.getInstance().storeX1);
		close1.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
					// The TouchableTimer gate drops clicks while touch is not allowed; the tab and
					// buy buttons use the same check.
					if (TouchableTimer.isCanTouch()) {
						mainScreen.closeStore();
					}
			};
		});
		
		// The item and gold back coordinates are equal (419, 675), so both close buttons sit in
		// one spot. close1 shows with the gold panel and close2 with the item panel.
		close1.setPosition(itemBackX, itemBackY);
		addActor(close1);

		close2 = new Image(ResourceManager.getInstance().storeX2);
		close2.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
					if (TouchableTimer.isCanTouch())
						mainScreen.closeStore();
			};
		});
		close2.setPosition(goldBackX, goldBackY);
		addActor(close2);
	}

	/**
	 * Field initializers run before the constructor body, so these coordinates are already set
	 * when init reads them, even though they are declared below the methods that use them.
	 */
	float goldBgX = 4;
	float goldBgY = 97;

	float goldBackX = 419;
	float goldBackY = 675;

	float goldButton1X = 10;
	float goldButton1Y = 479;

	/**
	 * Flat x,y pairs, one per gold pack, giving six packs in a 2x3 grid; for example pack i = 2
	 * reads indices 4 and 5, which is (112, 288). The loop runs length / 2 times, so storeGold
	 * needs at least six regions.
	 */
	float[] goldPosition = new float[] { 112, 452, 290, 452, 112, 288, 290, 288,
			112, 124, 290, 124 };

	void initGoldStore() {
		goldStore = new Group();
		addActor(goldStore);

		Image goldBg = new Image(ResourceManager.getInstance().storeGoldBg);
		goldBg.setPosition(goldBgX, goldBgY);
		goldStore.addActor(goldBg);

		// Same texture and spot (211, 639) as gold2Render, so the gold total does not move when
		// the panels switch.
		gold1Render = new NumberRender(
				ResourceManager.getInstance().storeGoldNumber, false, 211, 639);
		gold1Render.setNumber(GameData.getInstance().gold);
		goldStore.addActor(gold1Render);

		// Sits in the gold panel and switches back to the item panel.
		buttonItem = new Image(ResourceManager.getInstance().storeItemButton);
		buttonItem.setPosition(itemBgButton1X, itemBgButton1y);
		buttonItem.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
					if (TouchableTimer.isCanTouch())
						setStoreVisible(true, false);
			}
		});
		goldStore.addActor(buttonItem);

		for (int i = 0; i < goldPosition.length / 2; i++) {
			final M_Button gold = new M_Button(
					ResourceManager.getInstance().storeGold[i],
					ResourceManager.getInstance().storeGoldShadow);
			final int index = i;
			// The purchase fires on touchDown with no TouchableTimer check; touchUp only clears
			// the pressed look.
			gold.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer,
						int button) {
					gold.isTouched = true;

					// index counts from zero, while the clickGold methods count from one.
					switch (index + 1) {
					case 1:
						FlurryHelper.clickGold1();
						break;
					case 2:
						FlurryHelper.clickGold2();
						break;
					case 3:
						FlurryHelper.clickGold3();
						break;
					case 4:
						FlurryHelper.clickGold4();
						break;
					case 5:
						FlurryHelper.clickGold5();
						break;
					case 6:
						FlurryHelper.clickGold6();
						break;
					}
	
					// A failing sound is swallowed so that it cannot stop the purchase message
					// below.
					try{
						ResourceManager.getInstance().goldSound.play();
					}catch(Exception e){
						
					}
					// starts the purchase of the gold pack with this index
					DoodleGame._instance.billHandler.sendEmptyMessage(index);
					return true;
				}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer,
						int button) {
					gold.isTouched = false;
				};
			});
			gold.setPosition(goldPosition[i * 2], goldPosition[i * 2 + 1]);
			goldStore.addActor(gold);
		}
		
		// Small gold image; it starts hidden until startGoldAnimation shows it.
		gold = new Image(ResourceManager.getInstance().storeSmallGold);
		gold.setVisible(false);

	}

	/**
	 * Jumps the image to (x, y) at once, shows it, glides it to (100, 500) over one second, then
	 * hides it. clearActions cancels an unfinished run so that a restart does not queue behind it.
	 */
	void startGoldAnimation(float x, float y) {
		gold.clearActions();
		gold.addAction(Actions.sequence(Actions.moveTo(x, y), Actions.show(),
				Actions.moveTo(100, 500, 1f), Actions.hide()));
	}

	/**
	 * Hides the old info panel before moving the index, so one panel stays visible; passing the
	 * current index does nothing. index must be 0..3.
	 */
	public void setSelectIconShow(int index) {
		if (index != currentSelectedItemIndex) {
			itemIcon[currentSelectedItemIndex].setVisible(false);
			currentSelectedItemIndex = index;
			itemIcon[currentSelectedItemIndex].setVisible(true);
		}
	}
	
	float itemBgX = 4;
	float itemBgY = 97;

	float itemBackX = 419;
	float itemBackY = 675;

	float itemBgButton1X = 10;
	float itemBgButton1y = 288;

	/**
	 * Four x,y pairs, one per item button. The buy animation also starts each icon from its item's
	 * pair; for example item 1 reads indices 2 and 3, which is (290, 288).
	 */
	float[] itemPosition = new float[] { 112, 124, 290, 288, 290, 124, 112, 288,  };
	/**
	 * itemIcons are the images that fly during a purchase; itemIcon are the per-item info panels.
	 */
	final Image[] itemIcons = new Image[4];
	final M_Icon[] itemIcon = new M_Icon[4];

	void initItemStore() {
		itemStore = new Group();
		addActor(itemStore);

		Image itemBg = new Image(ResourceManager.getInstance().storeItemBg);
		itemBg.setPosition(itemBgX, itemBgY);
		itemStore.addActor(itemBg);

		gold2Render = new NumberRender(
				ResourceManager.getInstance().storeGoldNumber, false, 211, 639);
		gold2Render.setNumber(GameData.getInstance().gold);
		itemStore.addActor(gold2Render);

		Image buy = new Image(ResourceManager.getInstance().storeBuy);
		buy.setPosition(314, 443);
		buy.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					if (TouchableTimer.isCanTouch()) {
						
						// The price is read at touch time and captured as final, so the deduction
						// inside the animation uses the amount that was checked here.
						final int price = GameData.getInstance().STORE_ITEM_PRICE[currentSelectedItemIndex];

						// With enough gold, the icon resets to its item's spot at full scale,
						// shows, then for one second spins 720 degrees, flies to (115, 520) and
						// shrinks to zero. The run action inside the parallel fires when the
						// parallel starts, so gold is spent and the item granted as the flight
						// begins. Without enough gold, the store switches to the gold panel.
						if (GameData.getInstance().gold >= price) {
							itemIcons[currentSelectedItemIndex]
									.addAction(Actions.sequence(
											
											Actions.moveTo(
													itemPosition[currentSelectedItemIndex * 2],
													itemPosition[currentSelectedItemIndex * 2 + 1]),
											Actions.scaleTo(1, 1),
											Actions.show(),
											Actions.parallel(
													Actions.rotateBy(720, 1),
													Actions.moveTo(115, 520, 1),
													Actions.scaleTo(0, 0, 1),
													Actions.run(new Runnable(){
														@Override
														public void run() {
															GameData.getInstance().updateGold(-price);
															try{
																ResourceManager.getInstance().goldSound.play();
															}catch(Exception e){
																
															}
															// Index 0..2 adds one of items 1..3, and index 3
															// adds 10 lives. The buyItem numbering is shifted
															// against the index: 0 reports buyItem2 and 3
															// reports buyItem1.
															switch (currentSelectedItemIndex) {
															case 0:
																GameData.getInstance().updateItem1(1,
																		true);
																FlurryHelper.buyItem2();
																break;
															case 1:
																GameData.getInstance().updateItem2(1,
																		true);
																FlurryHelper.buyItem3();
																break;
															case 2:
																GameData.getInstance().updateItem3(1,
																		true);
																FlurryHelper.buyItem4();
																break;
															case 3:
																GameData.getInstance().addLife(10);
																FlurryHelper.buyItem1();
																break;
															}
														}
													}) 
											)));
						} else {
							setStoreVisible(false, true);
						}
					}
					// Returns true even when the gate blocks, so the touch is consumed either way.
					return true;
			}
		});
		itemStore.addActor(buy);

		// One info panel per item; only the selected one, index 0 at first, is visible.
		for (int i = 0; i < itemIcon.length; i++) {
			itemIcon[i] = new M_Icon(i);
			itemIcon[i].setVisible(false);
			itemStore.addActor(itemIcon[i]);
		}
		currentSelectedItemIndex = 0;
		itemIcon[currentSelectedItemIndex].setVisible(true);

		buttonGold = new Image(ResourceManager.getInstance().storeGoldButton);
		buttonGold.setPosition(goldButton1X, goldButton1Y);
		buttonGold.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
					if (TouchableTimer.isCanTouch())
						setStoreVisible(false, true);
			}
		});
		itemStore.addActor(buttonGold);

		// Item buttons only change the selection: pressed look on touchDown, then on touchUp the
		// same panel swap as setSelectIconShow.
		for (int i = 0; i < itemPosition.length / 2; i++) {
			final int index = i;
			final M_Button item = new M_Button(
					ResourceManager.getInstance().storeItem[i],
					ResourceManager.getInstance().storeItemShadow);
			item.setPosition(itemPosition[i * 2], itemPosition[i * 2 + 1]);
			item.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					// Returning true here is what makes ClickListener deliver the matching
					// touchUp.
					item.isTouched = true;
					return true;
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					item.isTouched = false;
					
					if (TouchableTimer.isCanTouch()) {
						if (currentSelectedItemIndex != index) {
							itemIcon[currentSelectedItemIndex].setVisible(false);
							currentSelectedItemIndex = index;
							itemIcon[currentSelectedItemIndex].setVisible(true);
						}
					}
					
				}
				
			});
			itemStore.addActor(item);
		}

		for (int i = 0; i < itemIcons.length; i++) {
			itemIcons[i] = new Image(ResourceManager.getInstance().itemIcon[i]);
			// Centre origin so that the rotate and scale of the buy animation pivot on the icon's
			// middle.
			itemIcons[i].setOrigin(itemIcons[i].getWidth() / 2,
					itemIcons[i].getHeight() / 2);
			itemIcons[i].setVisible(false);
			itemStore.addActor(itemIcons[i]);
		}
	}

	/**
	 * close1 and buttonItem follow gold, and close2 and buttonGold follow item. Passing true for
	 * both would show both panels stacked.
	 */
	public void setStoreVisible(boolean item, boolean gold) {
		itemStore.setVisible(item);
		close1.setVisible(gold);
		goldStore.setVisible(gold);
		close2.setVisible(item);
		buttonItem.setVisible(gold);
		buttonGold.setVisible(item);
	}

	/**
	 * The given processor is what close restores; a second open without a close replaces it.
	 */
	public void open(InputProcessor inputProcessor){
		isShow = true;
		lastInputProcessor = inputProcessor;
		
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	public void close(){
		Gdx.input.setInputProcessor(lastInputProcessor);
		isShow = false;
	}
	
	/**
	 * Draws a shadow offset 5 px down-left with the face on top. While isTouched is set, the face
	 * shifts 3 px toward the shadow to look pressed in; the store's listeners set and clear that
	 * flag.
	 */
	class M_Button  extends Actor{
		
		boolean isTouched;
		TextureRegion bg;
		TextureRegion shadow;
		
		public M_Button(TextureRegion bg, TextureRegion shadow) {
			super();
			this.bg = bg;
			this.shadow = shadow;
			
			// The hit area is the face region only; the shadow's offset falls partly outside it.
			setSize(bg.getRegionWidth(), bg.getRegionHeight());
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(shadow, getX() - 5, getY() - 5);
			if (!isTouched)
				batch.draw(bg, getX(), getY());
			else
				batch.draw(bg, getX() - 3, getY() - 3);
		}
		
	}
	
	/**
	 * Info panel for one item. It draws the description at a fixed stage spot (87, 501) whatever
	 * the actor's own position, and the owned count at (165, 472). Index 3 shows lives instead of
	 * an item count.
	 */
	class M_Icon extends Actor{
		public int index;
		TextureRegion info;
		NumberRender number;
		
		public M_Icon(int iconIndex) {
			super();
			this.index = iconIndex;
			
			info = ResourceManager.getInstance().storeInfo[iconIndex];
			
			number = new NumberRender(ResourceManager.getInstance().storeNumber, false, 165, 472);
			
			switch (index) {
			case 0:
				number.setNumber(GameData.getInstance().item1Number);
				break;
			case 1:
				number.setNumber(GameData.getInstance().item2Number);
				break;
			case 2:
				number.setNumber(GameData.getInstance().item3Number);
				break;
			case 3:
				number.setNumber(GameData.getInstance().life);
				break;
			}
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			
			switch (index) {
			case 0:
				number.setNumber(GameData.getInstance().item1Number);
				break;
			case 1:
				number.setNumber(GameData.getInstance().item2Number);
				break;
			case 2:
				number.setNumber(GameData.getInstance().item3Number);
				break;
			case 3:
				number.setNumber(GameData.getInstance().life);
				break;
			}
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(info, 87, 501);
			
			// The count renderer is not a stage child, so the panel draws it itself.
			number.draw(batch, parentAlpha);
		}
		
		
	}
}
