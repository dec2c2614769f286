/*
 * Runs one shooter level on a touch screen. showNotify loads every image and starts a worker
 * thread, and run() advances the game under the canvas lock. paint draws whatever state run()
 * leaves, and the pointer handlers only set flags that run() and paint read. Opponents arrive in
 * two lanes, one climbing from below and one descending from above, each with six fixed slots
 * filled by random rolls. Twelve passes that hit an opponent bring in the dragon boss; twelve hits
 * on the dragon end the level, and 24 hits on the player end the game.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Single canvas that owns every image and sprite of the level and drives it from one worker
 * thread; paint() reads the fields that run() writes, under the canvas lock that run() holds.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Receives music, splash, level-complete and game-over calls; set once in the constructor.
     */
    private FreedomFighter game;           
    /**
     * The worker that run() serves. run() keeps looping only while the calling thread is this one,
     * so setting this field to null or to a new thread ends the old loop. showNotify creates a
     * thread only when this is null.
     */
    private Thread gameThread;
    /**
     * Source of the spawn rolls in run(); only results divisible by 10 spawn an opponent.
     */
    private BoundedRandom random;
    /**
     * Each player pose keeps three images: the raw sheet, its 180-degree rotation, and that
     * rotation mirrored. Rotating and then mirroring flips the sheet top to bottom, and only the
     * flipped one backs a sprite; the other two are held until hideNotify drops them.
     */
    private Image runFrameRotated = null;
    private Image runFrameFlipped = null;
    private Image runFrameRaw = null;
    private Image collisionFrameRotated = null;
    private Image collisionFrameFlipped = null;
    private Image collisionFrameRaw = null;
    private Image updownFrameRotated = null;
    private Image updownFrameFlipped = null;
    private Image updownFrameRaw = null;
    private Image touchFrameRotated = null;
    private Image touchFrameFlipped = null;
    private Image touchFrameRaw = null;
    /**
     * Drawn twice by paint and scrolled by run(); the wrap at -640 in run() matches the 640-pixel
     * height paint assumes.
     */
    private Image background = null;
    private Image shootButton = null;
    private Image upButton = null;
    private Image runButton = null;
    private Image downButton = null;
    /**
     * bulletImage is drawn once per unspent shot. progressBar, progressBackground and progressCell
     * form the player's bar, whose twelve cells disappear two player hits at a time.
     */
    private Image backButton; private Image bulletImage = null; private Image gunBlankImage = null; private Image progressBar = null; private Image progressBackground = null;
    private Image progressCell = null;
    /**
     * The red bar and cells show the dragon's remaining hits. userRunSprite is also the reference
     * point for bullet origins and the pickup test, whatever pose is drawn.
     */
    private Image progressBarRed = null; private Image progressCellRed = null; private Sprite userRunSprite = null;
    /**
     * The ammo pickup, never hidden; touching it refills all six shots.
     */
    private Sprite goliSprite = null;
    /**
     * Drawn over the run sprite at the same spot with the same frame steps; enemy bullets and the
     * dragon's bullets are tested against it.
     */
    private Sprite userCollisionSprite = null;
    private Sprite updownSprite = null;
    private Sprite touchSprite = null;
    /**
     * The flipped sprites are drawn after the up tap and take the hits on that side.
     */
    private Sprite userRunFlippedSprite = null;
    private Sprite userCollisionFlippedSprite = null;
    private Sprite updownFlippedSprite = null;
    private Sprite touchFlippedSprite = null;
    /**
     * The dragon's pair is drawn while it lives; the death sprite replaces both for its last eight
     * passes.
     */
    private Sprite dragonSprite = null;
    private Sprite dragonCollisionSprite = null;
    private Sprite dragonDeathSprite = null;
    private Image opponentImage = null;
    private Image opponentCollisionImage = null;
    private Image opponentDeadImage = null;
    /**
     * Six slots per lane. Index k of the live, collision and dead arrays is one opponent, and all
     * six sprites of a kind share one image.
     */
    private Sprite[] opponentSprites = new Sprite[6]; private Sprite[] opponentCollisionSprites = new Sprite[6]; private Sprite[] opponentDeadSprites = new Sprite[6]; private Image opponentLeftImage = null;
    private Image opponentLeftCollisionImage = null; private Image opponentLeftDeadImage = null; private Sprite[] opponentLeftSprites = new Sprite[6]; private Sprite[] opponentLeftCollisionSprites = new Sprite[6]; private Sprite[] opponentLeftDeadSprites = new Sprite[6];
    private Image goliRightImage = null;
    private Image goliLeftImage = null;
    /**
     * state is public and static: 0 until run() sets it to 2 when the level is won or lost.
     * backgroundY runs from 0 down to -640, goliScrollY is the pickup's y, dragonX and dragonY are
     * the boss's position, and leftLaneOffset is the top of the boss bar. Each lane's spawn and
     * shot counts rise together on each successful roll and return to 0 at 50.
     */
    private Image enemyBulletImage = null; private Image enemyBulletLeftImage = null; private Image dragGunImage = null; private Sprite[] goliRightSprites = new Sprite[6]; private Sprite[] goliLeftSprites = new Sprite[6]; private Sprite[] enemyBulletSprites = new Sprite[6]; private Sprite[] dragGunSprites = new Sprite[6]; private Sprite[] enemyBulletLeftSprites = new Sprite[6]; public static int state = 0; private int frameTick = 0; private int backgroundY = 0; private int userX = 45; private int userY = 100; private int randomResult = 0; private int rightSpawnCount = 0; private int goliScrollY = 800; private int leftSpawnCount = 0; private int shotCount = 0; private int rightShotCount = 0; private int leftShotCount = 0; private int dragonY = 450; private int  dragonX = 50; private int leftLaneOffset    = 150; private int dragonDeathTimer = 0; private int deathTimer0 = 0;
    /**
     * Each deathTimer counts one right-lane slot's death animation up to 8 passes. tick paces the
     * hit pose, animTick the run frames and player bullets, blinkTick the death frames, moveTick
     * the opponent moves and left-lane rolls, and animTick2 the opponent frames.
     */
    private int deathTimer1 = 0; private int deathTimer2 = 0; private int deathTimer3 = 0; private int deathTimer4 = 0; private int deathTimer5 = 0; private int tick = 0; private int animTick      = 0; private int blinkTick     = 0; private int moveTick      = 0; private int animTick2     = 0;
    /**
     * spawnTick paces the right-lane rolls. killCount counts hits taken by the player, and 24 ends
     * the game. spentBulletCount counts shoot taps since the last refill.
     */
    private int spawnTick      = 0; private int unusedTick = 0; private int killCount      = 0; private int spentBulletCount = 0;
    /**
     * hitAnyCount counts passes in which a player bullet struck an opponent; twelve bring in the
     * boss. dragonShotCount picks the dragon's next bullet slot. dragonHitCount counts hits on the
     * dragon; twelve end the level.
     */
    private int hitAnyCount    = 0; private int dragonShotCount = 0; private int dragonHitCount = 0;
    /**
     * hitTimer0 to hitTimer5 time the left-lane death animations the same way the deathTimer
     * fields do for the right lane.
     */
    private int randomLeft     = 0; private int unusedCount = 0; private int hitTimer0 = 0; private int hitTimer1 = 0; private int hitTimer2 = 0; private int hitTimer3 = 0; private int hitTimer4 = 0; private int hitTimer5 = 0;
    /**
     * The dragon ticks pace its frames, shots and bullet moves. hitPoseTicksUp and
     * hitPoseTicksDown count to 5 to end a hit pose.
     */
    private int dragonAnimTick = 0; private int dragonShotTick = 0; private int dragonAnimTick2 = 0; private int dragonBulletTick = 0; private int hitPoseTicksUp = 0; private int hitPoseTicksDown = 0;
    /**
     * Every position array has one entry per slot, 0 to 5. rightBulletX serves player bullets of
     * both directions and enemyBulletX serves both lanes' bullets, so a shot in one direction also
     * moves the x of the same slot in the other.
     */
    private int[] rightBulletX = new int[6]; private int[] rightBulletY = new int[6]; private int[] leftBulletY = new int[6]; private int[] enemyBulletX = new int[6]; private int[] enemyBulletY = new int[6];
    /**
     * opponentX is shared by both lanes, and every spawn writes 45 to it.
     */
    private int[] enemyBulletY2 = new int[6]; private int[] opponentX = new int[6]; private int[] opponentY = new int[6]; private int[] dragonBulletX = new int[6]; private int[] dragonBulletY = new int[6];
    /**
     * running gates the body of a pass, and moving scrolls the world and animates the run.
     * rightSpawnFlag is never cleared once set, so the right-lane placement checks stay active
     * from then on.
     */
    private int[] opponentY2 = new int[6]; private boolean running; private boolean moving; private boolean rightSpawnFlag;
    /**
     * resetRequested carries a pickup touch over to the next pass. downPressed and upPressed hold
     * the move area for each side. bossActive is never cleared once set.
     */
    private boolean resetRequested; private boolean downPressed; private boolean upPressed; private boolean bossActive = false;
    /**
     * opponentHitk is set while right-lane slot k plays its death animation.
     */
    private boolean opponentHit0; private boolean opponentHit1;
    private boolean opponentHit2; private boolean opponentHit3; private boolean opponentHit4; private boolean opponentHit5; private boolean leftShotFlag; private boolean bulletSpent;
    /**
     * dragonHitFlag and killFlag are set and cleared within the same step, so neither carries over
     * between passes.
     */
    private boolean dragonHitFlag; private boolean shootRightFlag; private boolean rightShotFlag;
    private boolean killFlag;
    /**
     * upHeld and standingFlag select which side the shoot and move taps act on. shootLeftFlag and
     * shootRightFlag hold a shot until run() can fire it.
     */
    private boolean upHeld     ; private boolean standingFlag; private boolean shootLeftFlag; private boolean dragonBulletFlag; private boolean killStage2; private boolean killStage4;
    /**
     * killStageN is set once killCount reaches N and hides one cell of the player's bar; none is
     * ever cleared.
     */
    private boolean killStage6; private boolean killStage8; private boolean killStage10; private boolean killStage12; private boolean killStage14; private boolean killStage16;
    /**
     * bulletSlotUsedN is set once N shots are spent; the pickup refill clears them all.
     */
    private boolean killStage18; private boolean killStage20; private boolean killStage22; private boolean killStage24; private boolean bulletSlotUsed1;
    private boolean bulletSlotUsed2; private boolean bulletSlotUsed3; private boolean bulletSlotUsed4; private boolean bulletSlotUsed5;
    /**
     * dragonStageN is set at N dragon hits and hides one red cell.
     */
    private boolean bulletSlotUsed6; private boolean leftSpawnFlag; private boolean dragonStage1;
    private boolean dragonStage2; private boolean dragonStage3; private boolean dragonStage4; private boolean dragonStage5; private boolean dragonStage6;
    private boolean dragonStage7; private boolean dragonStage8;
    private boolean dragonStage9; private boolean dragonStage10; private boolean dragonStage11; private boolean dragonStage12;
    /**
     * leftOpponentHitk is the left-lane counterpart of opponentHitk.
     */
    private boolean leftOpponentHit0; private boolean leftOpponentHit1; private boolean leftOpponentHit2;
    /**
     * bossPhase starts when the dragon stops at y 200. It hides the ammo display and lets shots
     * wrap without limit.
     */
    private boolean leftOpponentHit3; private boolean leftOpponentHit4; private boolean leftOpponentHit5; private boolean hitAny; private boolean bossPhase;
    private boolean dragonDying;
    /**
     * playerHitUp and playerHitDown select the hit pose for the standing side and the flipped
     * side; each lasts until run() counts its pose out.
     */
    private boolean playerHitUp;
    private boolean playerHitDown;
    /**
     * Stores the game and creates the random source only; every image stays null until showNotify
     * loads it.
     */
    public GameCanvas(FreedomFighter freedomFighter) {
        this.game = freedomFighter;
        random = new BoundedRandom();
    }
    /**
     * Stops the music, ends the loop and drops every image and sprite reference so they can be
     * collected while hidden. Setting gameThread to null is what ends run(), because its loop only
     * continues while the current thread is gameThread. It takes the loop's lock, so it runs
     * between two passes and the loop ends without meeting a dropped sprite.
     */
    protected final synchronized void hideNotify() {
        super.hideNotify();
        game.stopMusic(1);
        running = false;
        gameThread = null;
        runFrameRotated = null;
        runFrameFlipped = null;
        runFrameRaw = null;
        collisionFrameRotated = collisionFrameFlipped = (collisionFrameRaw = null); touchFrameRotated = null;
        updownFrameRotated = null; updownFrameFlipped = null;
        updownFrameRaw = null;
        touchFrameFlipped = (touchFrameRaw = null);
        background = (shootButton = (upButton = null)); runButton = null;
        downButton = (backButton = null);
        bulletImage = (gunBlankImage = (progressBar = null));
        progressBackground = (progressCell = (progressBarRed = null)); progressCellRed = null; userRunSprite =null; goliSprite = null;
        userCollisionSprite = (updownSprite = (touchSprite = null)); userRunFlippedSprite = null;
        userCollisionFlippedSprite = (updownFlippedSprite = (touchFlippedSprite = null));
        dragonCollisionSprite = (dragonSprite = null); dragonDeathSprite = null;    opponentImage =null;
        opponentCollisionImage = (opponentDeadImage = (opponentLeftImage = null)); opponentLeftCollisionImage = (opponentLeftDeadImage = null);
        // The arrays stay allocated at length six and only their elements are cleared, so
        // showNotify refills the same slots.
        for (int i = 0; i <= 5; i++) {
            opponentSprites[i] = null;
            opponentCollisionSprites[i] = null;
            opponentDeadSprites[i] = null;
            opponentLeftSprites[i] = null;
            opponentLeftCollisionSprites[i] = null;
            opponentLeftDeadSprites[i] = null;
            goliRightSprites[i] = null;
            goliLeftSprites[i] = null;
            enemyBulletSprites[i] = null;
            dragGunSprites[i] = null;
            enemyBulletLeftSprites[i] = null;
        }
        goliRightImage = null; goliLeftImage = null;
        enemyBulletImage = (enemyBulletLeftImage = (dragGunImage = null));
        // Only a request to the collector; nothing waits on it.
        System.gc();
    }
    /**
     * Sets running, starts the music and reloads every image, since hideNotify released them all.
     * This method is not synchronized, so the loading runs without the canvas lock. A thread
     * starts only when gameThread is null, as on the first show and after every hideNotify.
     * Otherwise notify() wakes run() from its wait so the next pass starts early.
     */
    protected final void showNotify() {
        super.showNotify();
        running = true;
        game.playMusic(1);
        try {
            // If any load throws IOException, the rest of the block is skipped, the remaining
            // fields stay null and the error is only printed.
            background = Image.createImage("/bg_img1.jpg"); upButton = Image.createImage("/left_btn.png"); runButton = Image.createImage("/right_button.png");shootButton = Image.createImage("/shoot_btn.png");
            downButton = Image.createImage("/down_btn.png"); backButton = Image.createImage("/back.png"); progressBarRed = Image.createImage("/progreedr.png");
            progressCellRed = Image.createImage("/p2dr.png"); progressBar = Image.createImage("/progress.png"); progressBackground = Image.createImage("/p2.jpg");
            progressCell = Image.createImage("/p3.png"); gunBlankImage = Image.createImage("/gunblank.png"); bulletImage = Image.createImage("/bulet.png");
            // Sprite(image, w, h) cuts the sheet into w-by-h frames. Each sheet's width and height
            // must be whole multiples of these sizes, or the constructor throws
            // IllegalArgumentException.
            goliSprite = new Sprite(Image.createImage("/goli.png"), 60, 61); userRunSprite = new Sprite(Image.createImage("/user_run.png"), 99, 111);
            userCollisionSprite = new Sprite(Image.createImage("/user_collision.png"), 99, 111); updownSprite = new Sprite(Image.createImage("/updown.png"), 86, 90); touchSprite = new Sprite(Image.createImage("/touch.png"), 86, 82);
            // New sprites start visible, so the hit pose is hidden here until a hit in run() shows
            // it.
            touchSprite.setVisible(false);
            dragonSprite = new Sprite(Image.createImage("/dragoen.png"), 97, 215); dragonCollisionSprite = new Sprite(Image.createImage("/dragoen_colli.png"), 96, 212); dragonDeathSprite = new Sprite(Image.createImage("/dragoen_death.png"), 99, 148);
            // Hidden until dragonDying makes paint and run() show it.
            dragonDeathSprite.setVisible(false);
            // flipped copies (rotate 180, then mirror) for the player facing the other way
            runFrameRaw = Image.createImage("/user_run.png"); runFrameRotated = Image.createImage(runFrameRaw, 0, 0, runFrameRaw.getWidth(), runFrameRaw.getHeight(), Sprite.TRANS_ROT180);
            runFrameFlipped = Image.createImage(runFrameRotated, 0, 0, runFrameRotated.getWidth(), runFrameRotated.getHeight(), Sprite.TRANS_MIRROR); userRunFlippedSprite = new Sprite(runFrameFlipped, 99, 111); collisionFrameRaw =
                    Image.createImage("/user_collision.png"); collisionFrameRotated = Image.createImage(collisionFrameRaw, 0, 0, collisionFrameRaw.getWidth(), collisionFrameRaw.getHeight(), Sprite.TRANS_ROT180); collisionFrameFlipped =         Image.createImage(collisionFrameRotated, 0, 0, collisionFrameRotated.getWidth(), collisionFrameRotated.getHeight(), Sprite.TRANS_MIRROR); userCollisionFlippedSprite = new Sprite(collisionFrameFlipped, 99, 111);
            updownFrameRaw = Image.createImage("/updown.png"); updownFrameRotated = Image.createImage(updownFrameRaw, 0, 0, updownFrameRaw.getWidth(), updownFrameRaw.getHeight(), Sprite.TRANS_ROT180); updownFrameFlipped = Image.createImage(updownFrameRotated, 0, 0, updownFrameRotated.getWidth(), updownFrameRotated.getHeight(), Sprite.TRANS_MIRROR); updownFlippedSprite = new Sprite(updownFrameFlipped, 86, 90);
            touchFrameRaw = Image.createImage("/touch.png");  touchFrameRotated = Image.createImage(touchFrameRaw, 0, 0, touchFrameRaw.getWidth(), touchFrameRaw.getHeight(), Sprite.TRANS_ROT180);touchFrameFlipped = Image.createImage(touchFrameRotated, 0, 0, touchFrameRotated.getWidth(), touchFrameRotated.getHeight(), Sprite.TRANS_MIRROR);
            touchFlippedSprite = new Sprite(touchFrameFlipped, 86, 82);
            opponentImage = Image.createImage("/opnent.png"); opponentCollisionImage = Image.createImage("/opt_colli.png"); opponentDeadImage = Image.createImage("/opt_dead.png");
            // Each sprite keeps its own position, frame and visibility even though six share an
            // image. All start hidden, so nothing is drawn or collides until run() places that
            // slot.
            for (int i = 0; i <= 5; i++) {
                opponentSprites[i] = new Sprite(opponentImage, 97, 111);
                opponentSprites[i].setVisible(false);
                opponentCollisionSprites[i] = new Sprite(opponentCollisionImage, 97, 111);
                opponentCollisionSprites[i].setVisible(false); opponentDeadSprites[i] = new Sprite(opponentDeadImage, 100, 123); opponentDeadSprites[i].setVisible(false);
              }
            opponentLeftImage = Image.createImage("/opponent_left.png"); opponentLeftCollisionImage = Image.createImage("/opt_colli_left.png"); opponentLeftDeadImage = Image.createImage("/opt_dead_left.png");
            for (int k = 0; k <= 5; k++) {
                opponentLeftSprites[k] = new Sprite(opponentLeftImage, 97, 111);
                opponentLeftSprites[k].setVisible(false);
                opponentLeftCollisionSprites[k] = new Sprite(opponentLeftCollisionImage, 97, 111); opponentLeftCollisionSprites[k].setVisible(false);
                opponentLeftDeadSprites[k] = new Sprite(opponentLeftDeadImage, 100, 123); opponentLeftDeadSprites[k].setVisible(false);
             }
            goliRightImage = Image.createImage("/goli_right.png"); goliLeftImage = Image.createImage("/goli_left.png"); enemyBulletImage = Image.createImage("/user-bullet.png"); enemyBulletLeftImage = Image.createImage("/user-bullet_left.png");
            // Bullet sprites built without frame sizes use the whole image as one frame. All start
            // hidden until run() fires their slot.
            dragGunImage = Image.createImage("/drag_gun.png"); for (int m = 0; m <= 5; m++) {
                goliRightSprites[m] =      new Sprite(goliRightImage);
                goliRightSprites[m].setVisible(false);
             } for (int n = 0; n <= 5; n++) {
                goliLeftSprites[n] = new Sprite(goliLeftImage);
                goliLeftSprites[n].setVisible(false);
             } for (int num = 0; num <= 5; num++) {
                // Enemy bullets use 5-by-21 frames, so those sheets must be multiples of that
                // size.
                enemyBulletSprites[num] = new Sprite(enemyBulletImage, 5, 21);
                enemyBulletSprites[num].setVisible(false);
              } for (int num2 = 0; num2 <= 5; num2++) {
                enemyBulletLeftSprites[num2] = new Sprite(enemyBulletLeftImage, 5, 21);
                enemyBulletLeftSprites[num2].setVisible(false);
            }
            for (int num3 = 0; num3 <= 5; num3++) {
                dragGunSprites[num3] = new Sprite(dragGunImage);
                dragGunSprites[num3].setVisible(false);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
        else {
            synchronized (this) {
               notify();
            }
        }
        // Makes the standing side the one paint draws and the one the shoot and move taps act on,
        // until an up tap selects the other side.
        standingFlag = true;
    }
    /**
     * Draws a frame from the state the last pass of run() left: background, buttons, both bars,
     * ammo, one player pose, the boss, the pickup, opponents and bullets. It also sets sprite
     * positions and visibility, and run() relies on this. Its collision tests use the positions
     * set here, and Sprite.collidesWith reports nothing for a hidden sprite, so the pose chosen
     * here decides which player sprites can be hit.
     */
    protected final synchronized void paint(Graphics graphics) {
        // The 640-pixel image is drawn twice, one height apart, so the scroll in run() (0 down to
        // -640, then back to 0) never shows a gap.
        graphics.drawImage(background, 0, backgroundY, Graphics.TOP | Graphics.LEFT);
        // The back button is drawn at 194,278, inside the touch area that pointerPressed maps to
        // showSplashScreen (x 190–240, y 250–320).
        graphics.drawImage(background, 0, backgroundY + 640, Graphics.TOP | Graphics.LEFT); graphics.drawImage(backButton, 194, 278, 0);
        graphics.drawImage(upButton, -5, 10, 0);
        graphics.drawImage(shootButton, -5, 90, 0);
        graphics.drawImage(downButton, -5, 190, 0); graphics.drawImage(runButton, -5, 260, 0);
        // Twelve cells, 12 pixels apart from y 0 to 132, form the player's bar. killStage2 hides
        // the bottom cell and each later pair of hits hides the next one up. For example, after 6
        // hits the cells at y 132, 120 and 108 are gone.
        graphics.drawImage(progressBar, 205, 0, 0); graphics.drawImage(progressBackground, 215, 0, 0);
        if (!killStage24) {
            graphics.drawImage(progressCell, 215, 0, 0);
        }
        if (!killStage22) {
            graphics.drawImage(progressCell, 215, 12, 0);
        }
        if (!killStage20) {
            graphics.drawImage(progressCell, 215, 24, 0);
        } if (!killStage18) {
            graphics.drawImage(progressCell, 215, 36, 0);
        } if (!killStage16) {
            graphics.drawImage(progressCell, 215, 48, 0);
        } if (!killStage14) {
            graphics.drawImage(progressCell, 215, 60, 0);
        }
        if (!killStage12) {
            graphics.drawImage(progressCell, 215, 72, 0);
        } if (!killStage10) {
            graphics.drawImage(progressCell, 215, 84, 0);
        } if (!killStage8) {
            graphics.drawImage(progressCell, 215, 96, 0);
        } if (!killStage6) {
            graphics.drawImage(progressCell, 215, 108, 0);
        } if (!killStage4) {
            graphics.drawImage(progressCell, 215, 120, 0);
        }
        if (!killStage2) {
            graphics.drawImage(progressCell, 215, 132, 0);
        }
        // Outside the boss phase the gun is drawn with one icon per unspent shot. bulletSlotUsed1
        // removes the lowest icon at y 235, and each later shot removes the next one, nine pixels
        // higher. Nothing is drawn here in the boss phase.
        if (!bossPhase) { graphics.drawImage(gunBlankImage, 178, 170, 0);
            if (!bulletSlotUsed6) {
                graphics.drawImage(bulletImage, 211, 190, 0);
            } if (!bulletSlotUsed5) {
                graphics.drawImage(bulletImage, 211, 199, 0);
            } if (!bulletSlotUsed4) {
                graphics.drawImage(bulletImage, 211, 208, 0);
            } if (!bulletSlotUsed3) {
                graphics.drawImage(bulletImage, 211, 217, 0);
            } if (!bulletSlotUsed2) {
                graphics.drawImage(bulletImage, 211, 226, 0);
            }
            if (!bulletSlotUsed1) {
                graphics.drawImage(bulletImage, 211, 235, 0);
           } } if (bossPhase) {
            // The boss bar sits 150 pixels below the player's bar and empties from the top.
            // dragonStage1 hides the cell at leftLaneOffset (150) and dragonStage12 the last one
            // at 282, so after 3 dragon hits the cells at 150, 162 and 174 are gone.
            graphics.drawImage(progressBarRed, 205, 150, 0); graphics.drawImage(progressBackground, 215, 150, 0);
            if (!dragonStage12) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 132, 0);
            }  if (!dragonStage11) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 120, 0);
            } if (!dragonStage10) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 108, 0);
            }
            if (!dragonStage9) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 96, 0);
            } if (!dragonStage8) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 84, 0);
            } if (!dragonStage7) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 72, 0);
            } if (!dragonStage6) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 60, 0);
            } if (!dragonStage5) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 48, 0);
            } if (!dragonStage4) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 36, 0);
             } if (!dragonStage3) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 24, 0);
            } if (!dragonStage2) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset + 12, 0);
            } if (!dragonStage1) {
                graphics.drawImage(progressCellRed, 215, leftLaneOffset, 0);
            }
        }
        // Each branch below draws one player pose and hides the others. A hidden sprite cannot
        // collide, so these flags decide whether run() tests hits on the standing pair, the
        // flipped pair or neither. This first branch is the standing pose, with the collision
        // sheet drawn over the run sheet.
        if (!downPressed && !upHeld && standingFlag && !playerHitUp && !playerHitDown) {
            userRunFlippedSprite.setVisible(false); userCollisionFlippedSprite.setVisible(false);
            updownSprite.setVisible(false); updownFlippedSprite.setVisible(false);
            touchSprite.setVisible(false); touchFlippedSprite.setVisible(false); userRunSprite.setPosition(userX, userY); userRunSprite.setVisible(true);
            userRunSprite.paint(graphics); userCollisionSprite.setPosition(userX, userY);
            userCollisionSprite.setVisible(true);
            userCollisionSprite.paint(graphics);
        }
        // Hit pose for the standing side, offset 10 pixels right and down. Every sprite used in
        // the player's collision tests is hidden, so no further hit is registered until run()
        // clears playerHitUp.
        if (playerHitUp && !downPressed && !playerHitDown) {
            userRunSprite.setVisible(false); userCollisionSprite.setVisible(false); userRunFlippedSprite.setVisible(false); userCollisionFlippedSprite.setVisible(false); updownSprite.setVisible(false); updownFlippedSprite.setVisible(false); touchFlippedSprite.setVisible(false); touchSprite.setPosition(userX + 10, userY + 10);
            touchSprite.paint(graphics);
            touchSprite.setVisible(true);
        }
        // Flipped pose after the up tap. The !upPressed test leaves the screen to the up-down
        // frame while the move area is held on this side.
        if (upHeld && !upPressed && !standingFlag   && !playerHitUp && !playerHitDown) {
            userRunSprite.setVisible(false);
            userCollisionSprite.setVisible(false); updownSprite.setVisible(false); updownFlippedSprite.setVisible(false); touchSprite.setVisible(false); touchFlippedSprite.setVisible(false);    userRunFlippedSprite.setPosition(userX, userY);
            userRunFlippedSprite.setVisible(true);
            userRunFlippedSprite.paint(graphics); userCollisionFlippedSprite.setPosition(userX, userY);
            userCollisionFlippedSprite.setVisible(true); userCollisionFlippedSprite.paint(graphics);
        } if (!playerHitUp && !upPressed && playerHitDown) {
            userRunSprite.setVisible(false);              userCollisionSprite.setVisible(false);
            userRunFlippedSprite.setVisible(false);
            userCollisionFlippedSprite.setVisible(false); updownSprite.setVisible(false);
            updownFlippedSprite.setVisible(false);
            touchSprite.setVisible(false); touchFlippedSprite.setPosition(userX + 10, userY + 10);
            touchFlippedSprite.paint(graphics); touchFlippedSprite.setVisible(true);
        } if (downPressed && !playerHitUp && !playerHitDown) {
            userRunSprite.setVisible(false);
            userCollisionSprite.setVisible(false);
            userRunFlippedSprite.setVisible(false); userCollisionFlippedSprite.setVisible(false); updownFlippedSprite.setVisible(false); touchSprite.setVisible(false); touchFlippedSprite.setVisible(false); updownSprite.setPosition(userX, userY); updownSprite.setFrame(0);
            updownSprite.setVisible(true); updownSprite.paint(graphics);
        } if (upPressed && !playerHitUp && !playerHitDown) {
            userRunSprite.setVisible(false);             userCollisionSprite.setVisible(false);
            userRunFlippedSprite.setVisible(false);
            userCollisionFlippedSprite.setVisible(false);
            updownSprite.setVisible(false); touchSprite.setVisible(false); touchFlippedSprite.setVisible(false);
            updownFlippedSprite.setPosition(userX, userY); updownFlippedSprite.setFrame(1); updownFlippedSprite.setVisible(true); updownFlippedSprite.paint(graphics);
        }   if (bossActive) { for (int i = 0; i <= 5; i++) {
                opponentSprites[i].setVisible(false);
                opponentLeftSprites[i].setVisible(false);
                opponentCollisionSprites[i].setVisible(false);
                opponentLeftCollisionSprites[i].setVisible(false);
                opponentDeadSprites[i].setVisible(false);
                opponentLeftDeadSprites[i].setVisible(false);
            }
            if (!dragonDying) { dragonDeathSprite.setVisible(false);
                dragonSprite.setPosition(dragonX, dragonY);
                dragonSprite.setVisible(true); dragonSprite.paint(graphics);
                dragonCollisionSprite.setPosition(dragonX, dragonY); dragonCollisionSprite.setVisible(true); dragonCollisionSprite.paint(graphics);    } if (dragonDying) {
                dragonSprite.setVisible(false);
                dragonCollisionSprite.setVisible(false);
                dragonDeathSprite.setPosition(dragonX, dragonY);
                dragonDeathSprite.paint(graphics);
                dragonDeathSprite.setVisible(true);
            }}
        // The pickup always sits at x 75; only its y (goliScrollY) changes.
        goliSprite.setPosition(75, goliScrollY);
        // Live opponents are drawn only after the first right-lane spawn (rightSpawnFlag). Both
        // lanes share opponentX but have separate y arrays.
        goliSprite.paint(graphics); if (rightSpawnFlag) {
            for (int j = 0; j <= 5; j++) {
                opponentSprites[j].setPosition(opponentX[j], opponentY[j]);
                opponentSprites[j].paint(graphics);
                opponentCollisionSprites[j].setPosition(opponentX[j], opponentY[j]);
                opponentCollisionSprites[j].paint(graphics);
            }
            for (int k = 0; k <= 5; k++) {
                opponentLeftSprites[k].setPosition(opponentX[k], opponentY2[k]);
                opponentLeftSprites[k].paint(graphics);
                opponentLeftCollisionSprites[k].setPosition(opponentX[k], opponentY2[k]);
                opponentLeftCollisionSprites[k].paint(graphics);
            }
        }
        // Dead sprites are painted whether or not any slot has spawned; only their visibility, set
        // by the death animations in run(), decides whether they appear.
        for (int k = 0; k <= 5; k++) {
            opponentDeadSprites[k].setPosition(opponentX[k], opponentY[k]);
            opponentDeadSprites[k].paint(graphics);
             opponentLeftDeadSprites[k].setPosition(opponentX[k], opponentY2[k]);
            opponentLeftDeadSprites[k].paint(graphics);
        } for (int k = 0; k <= 5; k++) {
            goliRightSprites[k].paint(graphics);
            goliRightSprites[k].setPosition(rightBulletX[k], rightBulletY[k]);
        }
        // Upward player bullets take their x from rightBulletX, so slot k of both directions
        // always shares one x.
        for (int k = 0; k <= 5; k++) {
            goliLeftSprites[k].paint(graphics);
            goliLeftSprites[k].setPosition(rightBulletX[k], leftBulletY[k]);
        }
        // Both lanes' enemy bullets take x from enemyBulletX and differ only in their y arrays.
        for (int k = 0; k <= 5; k++) {
            enemyBulletSprites[k].paint(graphics);
            enemyBulletSprites[k].setPosition(enemyBulletX[k], enemyBulletY[k]);
        }
        for (int k = 0; k <= 5; k++) {
            dragGunSprites[k].paint(graphics);
            dragGunSprites[k].setPosition(dragonBulletX[k], dragonBulletY[k]);
        }
        for (int k = 0; k <= 5; k++) {
            enemyBulletLeftSprites[k].paint(graphics);
            enemyBulletLeftSprites[k].setPosition(enemyBulletX[k], enemyBulletY2[k]);
        }
    }
    /**
     * Touch areas, all in the left strip x 0–70 except the back button: y 0–70 up, y 80–150
     * shoot, y 180–245 move, y 250–320 run. Shoot and move act on whichever of upHeld or
     * standingFlag is set, so the up tap decides the direction of the next shot and move.
     */
    protected final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // Opens the splash screen and does not return early; the other areas are still tested for
        // the same touch.
        if (x >= 190 && x <= 240 && y >= 250 && y <= 320) {
            game.showSplashScreen();
        } if (x >= 0 && x <= 70 && y >= 0 && y <= 70) {
            // The up tap switches sides. It selects the flipped pose and ends any run or move, so
            // the next shoot and move taps act upward.
            upHeld = true; standingFlag = false; moving = false; downPressed = false;  upPressed = false; }
        // Each shoot branch only raises a flag and counts the tap. run() fires on its next pass,
        // and only while shotCount is 1 to 6, so outside the boss phase a seventh tap fires
        // nothing until the pickup resets the count. The single & on the y tests still yields the
        // same result.
        if (x >= 0 && x <= 70 && (y >= 80) & (y <= 150) && upHeld) {
            shootLeftFlag = true;
            // shotCount picks the bullet slot in run() (1 to slot 0, up to 6 to slot 5).
            // bulletSpent makes run() count one more spent bullet.
            shotCount++; bulletSpent = true; moving = false; downPressed = false; upPressed = false; }
        if (x >= 0 && x <= 70 && (y >= 80) & (y <= 150) && standingFlag) {
            shootRightFlag = true; shotCount++; bulletSpent = true; moving = false; downPressed = false; upPressed = false; }
        // The move area moves the flipped side when upHeld is set and the standing side otherwise.
        // This branch clears standingFlag, so the next test cannot also fire for the same touch.
        if (x >= 0 && x <= 70 && (y >= 180) & (y <= 245) && upHeld) {
            upPressed = true;
            moving = false; shootLeftFlag = false; shootRightFlag = false; standingFlag = false;}
        if (x >= 0 && x <= 70 && (y >= 180) & (y <= 245) && standingFlag) {
            downPressed = true; moving = false; shootLeftFlag = false; shootRightFlag = false;  upHeld = false; }
        // The run area always returns to the standing side and starts the scroll; moving stays set
        // until a release inside this area.
        if (x >= 0 && x <= 70 && (y >= 250) & (y <= 320)) {
            standingFlag = true;
            if (standingFlag) { moving = true; }
            upHeld = false; downPressed = false; upPressed = false;  }
    }
    /**
     * A release is matched by where the finger lifts. Only a lift inside the move or run area
     * clears upPressed, downPressed or moving; a lift elsewhere leaves them set.
     */
    protected final void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        if (x >= 0 && x <= 70 && (y >= 180) & (y <= 245) && upHeld) {
            upPressed = false; moving = false; shootLeftFlag = false;  shootRightFlag = false; standingFlag = false;}
        if (x >= 0 && x <= 70 && (y >= 180) & (y <= 245) && standingFlag) {
            downPressed = false; moving = false; shootLeftFlag = false; shootRightFlag = false; upHeld = false;}
        if (x >= 0 && x <= 70 && (y >= 250) & (y <= 320)) {
            if (standingFlag) {
                moving = false;
            }                upHeld = false;
            downPressed = false;
            upPressed = false;
        }
    }
    /**
     * Game loop: one pass roughly every 10 ms plus the update time, until hideNotify clears
     * gameThread. repaint() is queued at the start; paint takes the lock that this loop holds except
     * while it waits at the end of a pass, so a paint sees the state after a whole pass. Sharing
     * the lock matters: paint moves the sprites, and a sprite moved during a pixel-level collision
     * test makes Sprite throw and ends this thread.
     */
    public final synchronized void run() {
        // hideNotify can change gameThread only while this thread waits. The loop therefore sees
        // the change right after a wait and exits before it touches a dropped sprite.
        while (Thread.currentThread() == gameThread) {
            // When running is false the pass does nothing but wait, 20 ms in all counting the wait
            // at the end.
            if (running) {
                repaint();
                // Run frames advance once every 8 passes and only while moving. Frames 0 to 3 loop
                // because frame 4 is reset to 0 below, and frame 5 is the still pose, so the
                // sheets need at least six frames or setFrame throws.
                if (animTick % 8 == 0 && moving) {
                    userRunSprite.nextFrame();
                    userCollisionSprite.nextFrame();
                }
                animTick++;
                if (moving) {
                    // The background and the pickup both scroll 2 pixels per moving pass. The
                    // pickup starts at 800 and passes -640 after 720 moving passes. It then jumps
                    // to 2000, from where it needs 1000 moving passes to reach y 0.
                    backgroundY -= 2; if (backgroundY <= -640) {
                        backgroundY = 0;
                    }
                    goliScrollY -= 2;
                    if (goliScrollY <= -640) {
                        goliScrollY = 2000;
                    }
                }
                if (userRunSprite.getFrame() == 4) {
                    userRunSprite.setFrame(0);
                }
                if (userCollisionSprite.getFrame() == 4) {
                    userCollisionSprite.setFrame(0);
                }
                if (!moving) { userRunSprite.setFrame(5); userCollisionSprite.setFrame(5);
                    }
                // With the boss in, the player and the dragon both climb one pixel a pass. The
                // player stops at 20 (80 passes from 100) and the dragon at 200 (250 passes from
                // 450), and only then does bossPhase start.
                if (bossActive) {
                    userY--;
                    // The dragon pair advances a frame every 9 passes, and in the boss phase also
                    // every 11, always both sprites together so their frames match.
                    dragonY--; if (dragonAnimTick % 9 == 0) {
                        dragonSprite.nextFrame();
                        dragonCollisionSprite.nextFrame();
                          }
                    dragonAnimTick++;
                    if (userY <= 20) {
                        userY = 20;
                    }
                     if (dragonY <= 200) {
                        // Once stopped at 200, the dragon raises dragonShotCount every 7 passes.
                        // dragonBulletFlag is never cleared, so from then on the slot checks below
                        // run on every pass.
                        dragonY = 200; bossPhase = true;                          if (dragonShotTick % 7 == 0) {
                            dragonBulletFlag = true;
                            dragonShotCount++; }
                        dragonShotTick++; if (dragonAnimTick2 % 11 == 0) { dragonSprite.nextFrame();
                            dragonCollisionSprite.nextFrame();
                             }
                        dragonAnimTick2++;
                      } if (dragonBulletTick % 4 == 0) {
                        for (int i6 = 0; i6 <= 5; i6++) {
                            dragonBulletY[i6] -= 3;
                        }
                     }
                    // A slot is placed when the count equals its value, 35 pixels right of and 40
                    // above the dragon. The count holds each value for 7 passes, so the bullet is
                    // put back at the dragon on each of those passes and only travels afterwards.
                    // Slot 1 fires 168 passes after slot 0.
                    dragonBulletTick++; if (dragonBulletFlag) {
                        if (dragonShotCount == 1) {
                            dragonBulletX[0] = dragonSprite.getX() + 35;
                            dragonBulletY[0] = dragonSprite.getY() - 40;
                            dragGunSprites[0].setVisible(true);
                        }
                        if (dragonShotCount == 25) {
                            dragonBulletX[1] = dragonSprite.getX() + 35;
                            dragonBulletY[1] = dragonSprite.getY() - 40;
                            dragGunSprites[1].setVisible(true);
                        }
                        if (dragonShotCount == 50) {
                            dragonBulletX[2] = dragonSprite.getX() + 35;
                            dragonBulletY[2] = dragonSprite.getY() - 40;
                            dragGunSprites[2].setVisible(true);
                        }
                        if (dragonShotCount == 75) {
                            dragonBulletX[3] = dragonSprite.getX() + 35;
                            dragonBulletY[3] = dragonSprite.getY() - 40;
                            dragGunSprites[3].setVisible(true);
                        }
                        if (dragonShotCount == 100) {
                            dragonBulletX[4] = dragonSprite.getX() + 35;
                            dragonBulletY[4] = dragonSprite.getY() - 40;
                            dragGunSprites[4].setVisible(true);
                        }
                        if (dragonShotCount == 125) {
                            dragonBulletX[5] = dragonSprite.getX() + 35;
                            dragonBulletY[5] = dragonSprite.getY() - 40;
                            dragGunSprites[5].setVisible(true);
                        }
                    }
                    // At 125 the count returns to 0 on the same pass that placed slot 5. Slot 5 is
                    // therefore placed for one pass only, and the cycle restarts with slot 0 when
                    // the count next reaches 1.
                    if (dragonShotCount >= 125) {
                        dragonShotCount = 0;
                    }
                }
                // moveTick is also incremented further below while the boss is inactive, so it
                // advances by 2 per pass and this test is always true. Opponents and their bullets
                // then move every pass; once the boss is active they move every other pass.
                if (moveTick % 2 == 0) {
                    // Right-lane opponents climb one pixel per move and left-lane ones descend one
                    // pixel; each lane's bullets go 4 pixels in the same direction as their lane.
                    for (int i = 0; i <= 5; i++) {
                        opponentY[i]--;
                     }
                    for (int j = 0; j <= 5; j++) { opponentY2[j]++;
                         }
                    for (int n = 0; n <= 5; n++) {
                        enemyBulletY[n] -= 4;
                    }
                    for (int n2 = 0; n2 <= 5; n2++) {
                        enemyBulletY2[n2] += 4;
                     }
                }
                // Opponent frames advance every 8 passes and loop over 0 to 2, since frame 3 is
                // reset right after the advance. The live and collision sprites step together.
                moveTick++; if (animTick2 % 8 == 0) {
                    for (int n3 = 0; n3 <= 5; n3++) {
                        opponentSprites[n3].nextFrame();
                        opponentCollisionSprites[n3].nextFrame();
                        if (opponentSprites[n3].getFrame() == 3) {
                            opponentSprites[n3].setFrame(0);
                        }  if (opponentCollisionSprites[n3].getFrame() == 3) {
                            opponentCollisionSprites[n3].setFrame(0);
                         }
                        opponentLeftSprites[n3].nextFrame();
                        opponentLeftCollisionSprites[n3].nextFrame();
                        if (opponentLeftSprites[n3].getFrame() == 3) {
                            opponentLeftSprites[n3].setFrame(0);
                         } if (opponentLeftCollisionSprites[n3].getFrame() == 3) {
                            opponentLeftCollisionSprites[n3].setFrame(0);
                        }
                    }
                }
                animTick2++;
                if (!bossActive) {
                    // moveTick is odd here, because it has just been incremented after the
                    // opponent moves, so this fires on odd multiples of 7 (7, 21, 35 …), once
                    // every seven passes.
                    if (moveTick % 7 == 0) {
                        // A roll counts only when it is divisible by 10. Each success raises both
                        // counts of the left lane, and nothing else changes them except the reset
                        // at 50, so leftShotCount always equals leftSpawnCount.
                        randomLeft = random.nextIntUpTo(0, 10); if (randomLeft % 10 == 0) { leftSpawnFlag = true; leftSpawnCount++; leftShotFlag = true;
                            leftShotCount++;
                        }
                    } moveTick++;
                }
                if (!bossActive) {
                    // The right lane rolls once every 6 passes. rightShotCount moves in step with
                    // rightSpawnCount, so the two are always equal.
                    if (spawnTick % 6 == 0) {
                        randomResult = random.nextIntUpTo(0, 10);
                        // Same rule for the right lane. rightSpawnFlag is also what lets paint
                        // draw live opponents of both lanes.
                        if (randomResult % 10 == 0) {
                            rightSpawnFlag = true;
                            rightSpawnCount++;
                            rightShotFlag = true;
                            rightShotCount++;
                        } }
                    spawnTick++;
                } if (rightSpawnFlag) {
                    if (rightSpawnCount == 1) {
                        opponentX[0] = 45;
                        opponentY[0] = 450;
                        opponentSprites[0].setVisible(true);
                        opponentCollisionSprites[0].setVisible(true);
                    }
                    if (rightSpawnCount == 10) {
                        opponentX[1] = 45;
                        opponentY[1] = 650;
                        opponentSprites[1].setVisible(true);
                        opponentCollisionSprites[1].setVisible(true);
                    }
                    if (rightSpawnCount == 20) {
                        opponentX[2] = 45;
                        opponentY[2] = 850;
                        opponentSprites[2].setVisible(true);
                        opponentCollisionSprites[2].setVisible(true);
                    }
                    if (rightSpawnCount == 30) {
                        opponentX[3] = 45;
                        opponentY[3] = 1250;
                        opponentSprites[3].setVisible(true);
                        opponentCollisionSprites[3].setVisible(true);
                    }
                    if (rightSpawnCount == 40) {
                        opponentX[4] = 45;
                        opponentY[4] = 1450;
                        opponentSprites[4].setVisible(true);
                        opponentCollisionSprites[4].setVisible(true);
                    }
                    if (rightSpawnCount == 50) {
                        opponentX[5] = 45;
                        opponentY[5] = 1650;
                        opponentSprites[5].setVisible(true);
                        opponentCollisionSprites[5].setVisible(true);
                    }
                } if (rightShotFlag) {
                    if (rightShotCount == 1) {
                        enemyBulletX[0] = opponentSprites[0].getX() + 73;
                         enemyBulletY[0] = opponentSprites[0].getY() - 15;
                        enemyBulletSprites[0].setVisible(true);
                    }
                    if (rightShotCount == 10) {
                        enemyBulletX[1] = opponentSprites[1].getX() + 73;
                        enemyBulletY[1] = opponentSprites[1].getY() - 15;
                        enemyBulletSprites[1].setVisible(true);
                    }
                    if (rightShotCount == 20) {
                        enemyBulletX[2] = opponentSprites[2].getX() + 73;
                        enemyBulletY[2] = opponentSprites[2].getY() - 15;
                        enemyBulletSprites[2].setVisible(true);
                    }
                    if (rightShotCount == 30) {
                        enemyBulletX[3] = opponentSprites[3].getX() + 73;
                        enemyBulletY[3] = opponentSprites[3].getY() - 15;
                        enemyBulletSprites[3].setVisible(true);
                    }
                    if (rightShotCount == 40) {
                         enemyBulletX[4] = opponentSprites[4].getX() + 73;
                        enemyBulletY[4] = opponentSprites[4].getY() - 15;
                        enemyBulletSprites[4].setVisible(true);
                    }
                    if (rightShotCount == 50) {
                        enemyBulletX[5] = opponentSprites[5].getX() + 73;
                        enemyBulletY[5] = opponentSprites[5].getY() - 15;
                        enemyBulletSprites[5].setVisible(true);
                    }
                } if (leftSpawnFlag) {
                    if (leftSpawnCount == 1) {
                        opponentX[0] = 45;
                        opponentY2[0] = -50;
                        opponentLeftSprites[0].setVisible(true);
                        opponentLeftCollisionSprites[0].setVisible(true);
                    }
                    if (leftSpawnCount == 10) {
                        opponentX[1] = 45;
                        opponentY2[1] = -100;
                        opponentLeftSprites[1].setVisible(true);
                        opponentLeftCollisionSprites[1].setVisible(true);
                    }
                    if (leftSpawnCount == 20) {
                        opponentX[2] = 45;
                        opponentY2[2] = -80;
                        opponentLeftSprites[2].setVisible(true);
                        opponentLeftCollisionSprites[2].setVisible(true);
                    }
                    if (leftSpawnCount == 30) {
                        opponentX[3] = 45;
                        opponentY2[3] = -130;
                        opponentLeftSprites[3].setVisible(true);
                        opponentLeftCollisionSprites[3].setVisible(true);
                    }
                    if (leftSpawnCount == 40) {
                        opponentX[4] = 45;
                        opponentY2[4] = -100;
                        opponentLeftSprites[4].setVisible(true);
                        opponentLeftCollisionSprites[4].setVisible(true);
                    }
                    if (leftSpawnCount == 50) {
                        opponentX[5] = 45;
                        opponentY2[5] = -50;
                        opponentLeftSprites[5].setVisible(true);
                        opponentLeftCollisionSprites[5].setVisible(true);
                    }
                }
                // Left-lane bullets start 15 pixels below their opponent. They share enemyBulletX
                // with the right lane, so slot k's bullets in both lanes use the last x written.
                if (leftShotFlag) {
                    if (leftShotCount == 1) {
                        enemyBulletX[0] = opponentLeftSprites[0].getX() + 73;
                        enemyBulletY2[0] = opponentLeftSprites[0].getY() + 15;
                        enemyBulletLeftSprites[0].setVisible(true);
                    }
                    if (leftShotCount == 10) {
                        enemyBulletX[1] = opponentLeftSprites[1].getX() + 73;
                        enemyBulletY2[1] = opponentLeftSprites[1].getY() + 15;
                        enemyBulletLeftSprites[1].setVisible(true);
                    }
                    if (leftShotCount == 20) {
                        enemyBulletX[2] = opponentLeftSprites[2].getX() + 73;
                        enemyBulletY2[2] = opponentLeftSprites[2].getY() + 15;
                        enemyBulletLeftSprites[2].setVisible(true);
                    }
                    if (leftShotCount == 30) {
                        enemyBulletX[3] = opponentLeftSprites[3].getX() + 73;
                        enemyBulletY2[3] = opponentLeftSprites[3].getY() + 15;
                        enemyBulletLeftSprites[3].setVisible(true);
                    }
                    if (leftShotCount == 40) {
                        enemyBulletX[4] = opponentLeftSprites[4].getX() + 73;
                        enemyBulletY2[4] = opponentLeftSprites[4].getY() + 15;
                        enemyBulletLeftSprites[4].setVisible(true);
                    }
                    if (leftShotCount == 50) {
                        enemyBulletX[5] = opponentLeftSprites[5].getX() + 73;
                        enemyBulletY2[5] = opponentLeftSprites[5].getY() + 15;
                        enemyBulletLeftSprites[5].setVisible(true);
                    }
                } if (rightSpawnCount >= 50) {
                    rightSpawnCount   = 0;
                    rightShotCount = 0;
                } if (leftSpawnCount >= 50) {
                    leftSpawnCount = 0;
                     leftShotCount = 0;
                }
                // Player bullets move 4 px on even values of animTick, which rises once a pass; tick
                // is also incremented while a hit pose is shown.
                if (animTick % 2 == 0) {
                    // Downward bullets (rightBulletY) and upward ones (leftBulletY) move 4 pixels
                    // every second pass.
                    for (int i = 0; i <= 5; i++) {
                        rightBulletY[i] += 4;
                    }      for (int i = 0; i <= 5; i++) {
                        leftBulletY[i] -= 4;
                    }
                }  tick++;
                // Each shoot tap sets bulletSpent once, so spentBulletCount rises by one per tap;
                // the first threshold test clears the flag on the same pass. Each count from 1 to
                // 6 marks one more icon used. For example, after three taps bulletSlotUsed1 to
                // bulletSlotUsed3 are set and paint shows three icons.
                if (bulletSpent) {
                    spentBulletCount++;
                }  if (spentBulletCount >= 1) {
                    bulletSlotUsed1 = true;
                    bulletSpent    = false;
                }
                if (spentBulletCount >= 2) {
                    bulletSlotUsed2 = true;
                    bulletSpent    = false; }
                if (spentBulletCount >= 3) {
                    bulletSlotUsed3 = true;
                    bulletSpent    = false;
                }
                if (spentBulletCount >= 4) {
                    bulletSlotUsed4 = true;
                    bulletSpent    = false;
                }
                if (spentBulletCount >= 5) {
                    bulletSlotUsed5 = true;
                    bulletSpent    = false;
                }
                if (spentBulletCount >= 6) {
                    bulletSlotUsed6 = true;
                    bulletSpent    = false;
                }
                // A downward shot uses slot shotCount - 1 and starts 78 pixels right of and 85
                // below the standing sprite. Paint updates that sprite's position only while the
                // standing pose is drawn. The flag stays set when shotCount is outside 1 to 6, so
                // the shot fires on no pass until the count is back in range.
                if (shootRightFlag) {
                    if (shotCount == 1) {
                        rightBulletX[0] = userRunSprite.getX() +     78;
                         rightBulletY[0] = userRunSprite.getY() + 85;
                        goliRightSprites[0].setVisible(true);
                        shootRightFlag = false;
                     } if (shotCount == 2) {
                         rightBulletX[1] = userRunSprite.getX() + 78;
                         rightBulletY[1] = userRunSprite.getY() + 85;
                         goliRightSprites[1].setVisible(true);
                        shootRightFlag = false;
                    }
                    if (shotCount == 3) {
                        rightBulletX[2] = userRunSprite.getX() + 78;
                         rightBulletY[2] = userRunSprite.getY() + 85;
                         goliRightSprites[2].setVisible(true);
                        shootRightFlag = false;
                    }
                    if (shotCount == 4) {
                        rightBulletX[3] = userRunSprite.getX() + 78;
                         rightBulletY[3] = userRunSprite.getY() + 85;
                         goliRightSprites[3].setVisible(true); shootRightFlag = false;
                    }
                    if (shotCount == 5) {
                        rightBulletX[4] = userRunSprite.getX() + 78;
                         rightBulletY[4] = userRunSprite.getY() + 85;
                         goliRightSprites[4].setVisible(true);
                        shootRightFlag = false;
                    }
                    if (shotCount == 6) { rightBulletX[5] = userRunSprite.getX() + 78;
                         rightBulletY[5]  = userRunSprite.getY() + 85;
                         goliRightSprites[5].setVisible(true);
                         shootRightFlag = false;
                         }
                    }
                // An upward shot uses the same slot and x, but starts at the sprite's y itself and
                // moves up.
                if (shootLeftFlag) {
                    if (shotCount == 1) {
                        rightBulletX[0] = userRunSprite.getX() + 78;
                        leftBulletY[0] = userRunSprite.getY();
                         goliLeftSprites[0].setVisible(true);
                        shootLeftFlag = false;
                    }       if (shotCount == 2) {
                        rightBulletX[1] = userRunSprite.getX() + 78;
                         leftBulletY[1] = userRunSprite.getY();
                        goliLeftSprites[1].setVisible(true);
                        shootLeftFlag = false;
                    }
                    if (shotCount == 3) { rightBulletX[2] = userRunSprite.getX() + 78;
                        leftBulletY[2] = userRunSprite.getY();
                        goliLeftSprites[2].setVisible(true);
                        shootLeftFlag = false;
                    }if (shotCount == 4) {
                        rightBulletX[3] = userRunSprite.getX() + 78;
                         leftBulletY[3] = userRunSprite.getY();
                        goliLeftSprites[3].setVisible(true);
                        shootLeftFlag = false;
                     }if (shotCount == 5) {
                         rightBulletX[4] = userRunSprite.getX() + 78;
                        leftBulletY[4] = userRunSprite.getY();
                        goliLeftSprites[4].setVisible(true);
                        shootLeftFlag = false;
                    }     if (shotCount == 6) {
                         rightBulletX[5] = userRunSprite.getX() + 78;
                         leftBulletY[5] = userRunSprite.getY();
                        goliLeftSprites[5].setVisible(true); shootLeftFlag = false; }
                    }
                // In the boss phase the count wraps after the sixth shot. shotCount 6 fires slot 5
                // and becomes 0 here, so the next tap fires slot 0 again and shots never run out.
                if (bossPhase && shotCount >= 6) {
                    shotCount = 0;
                }
               // resetRequested is set one pass earlier by touching the pickup, so the refill
               // happens on the pass after the touch.
               if (resetRequested) {
                    shotCount = 0; spentBulletCount = 0;
                    bulletSlotUsed1 = false; bulletSlotUsed2 = false;
                    bulletSlotUsed3 = false; bulletSlotUsed4 = false;
                    bulletSlotUsed5 = false; bulletSlotUsed6 = false;
                    resetRequested = false;
                }
                // touching the pickup refills the ammo
                if (userRunSprite.collidesWith(goliSprite,      true)) { resetRequested = true;
                    goliScrollY = 2000;
                }
                // Only downward bullets are tested against the dragon. Each is hidden on contact
                // so it counts once, and several bullets landing in one pass add one hit each.
                for (int i8 = 0; i8 <= 5; i8++) { if      (goliRightSprites[i8].collidesWith(dragonCollisionSprite, true)) {
                        goliRightSprites[i8].setVisible(false);
                        dragonHitFlag = true; if (dragonHitFlag) {
                            dragonHitCount++;
                        }
                        dragonHitFlag = false;
                     }
                }
                // Each dragon hit from 1 to 12 sets one more stage and hides one red cell; the
                // twelfth hit also starts the death.
                if (dragonHitCount >= 1) { dragonStage1   = true; dragonHitFlag = false;
                }
                if (dragonHitCount >= 2) { dragonStage2 = true; dragonHitFlag = false; }
                if (dragonHitCount >= 3) { dragonStage3     = true;
                    dragonHitFlag = false;
                 } if (dragonHitCount >= 4) {
                    dragonStage4 = true; dragonHitFlag = false;
                }if (dragonHitCount >= 5) {
                    dragonStage5       = true; dragonHitFlag      = false;
                    }     if (dragonHitCount >= 6) {
                    dragonStage6        = true;
                    dragonHitFlag = false; }
                if (dragonHitCount >= 7) {
                    dragonStage7 = true; dragonHitFlag  = false;
                }   if (dragonHitCount >= 8) {
                    dragonStage8 = true;  dragonHitFlag   = false;
                }if (dragonHitCount >= 9) {
                    dragonStage9 = true;  dragonHitFlag = false;
                } if (dragonHitCount >= 10) {
                    dragonStage10 = true;
                    dragonHitFlag = false;
                 }
                if (dragonHitCount >= 11) {
                    dragonStage11 = true; dragonHitFlag = false;
                }
                if (dragonHitCount >= 12) {
                    dragonStage12 = true; dragonDying   = true;
                    dragonHitFlag = false;
                }
                // The death lasts 8 passes. The death sprite advances every pass and holds at
                // frame 5, and every downward bullet is hidden on each pass. After the eighth
                // pass, state becomes 2 and the level-complete screen is requested.
                if (dragonDying) {
                    dragonDeathTimer++;
                    dragonSprite.setVisible(false);
                    dragonCollisionSprite.setVisible(false); for (int n = 0; n <= 5; n++) {
                        goliRightSprites[n].setVisible(false);
                    } dragonDeathSprite.setVisible(true); dragonDeathSprite.nextFrame();
                     blinkTick++;
                    if (dragonDeathSprite.getFrame() >= 5) {
                        dragonDeathSprite.setFrame(5);
                    }
                    if (dragonDeathTimer >= 8) {
                        dragonDeathTimer = 0;
                        dragonDeathSprite.setVisible(false);
                        dragonDying = false;
                           state = 2; game.showLevelCompleteScreen();
                    }
                }
                // Each contact costs the player one hit. Tests on the standing sprites set
                // playerHitUp and tests on the flipped ones set playerHitDown, which selects the
                // hit pose paint draws. The dragon's bullets are tested only against the standing
                // collision sheet. Opponent contact also hides that opponent and its slot's bullet
                // so the pair does not match again.
                for (int i = 0; i <= 5; i++) {
                    if (userCollisionSprite.collidesWith(dragGunSprites[i], true)) {
                        dragGunSprites[i].setVisible(false);
                        playerHitUp = true;
                        killFlag = true;
                        if (killFlag) {
                            killCount++;
                        }
                        killFlag = false;
                    }
                }
                for (int i = 0; i <= 5; i++) {
                    if (userRunSprite.collidesWith(opponentCollisionSprites[i], true)) {
                        opponentCollisionSprites[i].setVisible(false);
                        opponentSprites[i].setVisible(false);
                        enemyBulletSprites[i].setVisible(false);
                        playerHitUp = true;
                        killFlag = true;
                        if (killFlag) {
                            killCount++;
                        }
                        killFlag = false;
                    }
                }
                for (int i = 0; i <= 5; i++) {
                    if (userRunSprite.collidesWith(opponentLeftCollisionSprites[i], true)) {
                        System.out.println("222222222222222222222222");
                        opponentLeftCollisionSprites[i].setVisible(false);
                        opponentLeftSprites[i].setVisible(false);
                        enemyBulletLeftSprites[i].setVisible(false);
                        playerHitUp = true;
                        killFlag = true;
                        if (killFlag) {
                            killCount++;
                        }
                        killFlag = false;
                    }
                }
                for (int i = 0; i <= 5; i++) {
                    if (userRunFlippedSprite.collidesWith(opponentCollisionSprites[i], true)) {
                        System.out.println("33333333333333333333333");
                        opponentCollisionSprites[i].setVisible(false);
                        opponentSprites[i].setVisible(false);
                        enemyBulletSprites[i].setVisible(false);
                        playerHitDown = true;
                        killFlag = true;
                        if (killFlag) {
                            killCount++;
                        }
                        killFlag = false;
                    }
                }
                for (int i = 0; i <= 5; i++) {
                    if (userRunFlippedSprite.collidesWith(opponentLeftCollisionSprites[i], true)) {
                        System.out.println("444444444444444444444444444444444");
                        opponentLeftCollisionSprites[i].setVisible(false);
                        opponentLeftSprites[i].setVisible(false);
                        enemyBulletLeftSprites[i].setVisible(false);
                        playerHitDown = true;
                        killFlag = true;
                        if (killFlag) {
                            killCount++;
                        }
                        killFlag = false;
                    }
                }
                // Enemy bullets are not tested against the standing pose while downPressed, nor
                // against the flipped pose while upPressed, the times when paint shows the up-down
                // frames.
                if (!downPressed) {
                    for (int i = 0; i <= 5; i++) {
                        if (enemyBulletSprites[i].collidesWith(userCollisionSprite, true)) {
                            System.out.println("555555555555555555555555");
                            enemyBulletSprites[i].setVisible(false);
                            playerHitUp = true;
                            killFlag = true;
                            if (killFlag) {
                                killCount++;
                            }
                            killFlag = false;
                        }
                    }
                }
                if (!downPressed) {
                    for (int i = 0; i <= 5; i++) {
                        if (enemyBulletLeftSprites[i].collidesWith(userCollisionSprite, true)) {
                            System.out.println("66666666666666666666666");
                            enemyBulletLeftSprites[i].setVisible(false);
                            playerHitUp = true;
                            killFlag = true;
                            if (killFlag) {
                                killCount++;
                            }
                            killFlag = false;
                        }
                    }
                }
                if (!upPressed) {
                    for (int i = 0; i <= 5; i++) {
                        if (enemyBulletSprites[i].collidesWith(userCollisionFlippedSprite, true)) {
                            System.out.println("77777777777777777777777777");
                            enemyBulletSprites[i].setVisible(false);
                            playerHitDown = true;
                            killFlag = true;
                            if (killFlag) {
                                killCount++;
                            }
                            killFlag = false;
                        }
                    }
                }
                if (!upPressed) {
                    for (int i = 0; i <= 5; i++) {
                        if (enemyBulletLeftSprites[i].collidesWith(userCollisionFlippedSprite, true)) {
                            System.out.println("888888888888888888888888888888888");
                            enemyBulletLeftSprites[i].setVisible(false);
                            playerHitDown = true;
                            killFlag = true;
                            if (killFlag) {
                                killCount++;
                            }
                            killFlag = false;
                        }
                    }
                }
                // Every two player hits hide one cell of the bar; for example, killCount 7 has set
                // killStage2, killStage4 and killStage6. At 24, state becomes 2 and the game-over
                // screen is requested.
                if (killCount >= 2) {
                    killStage2 = true; killFlag = false;
                }
                if (killCount >= 4) {
                    killStage4 = true; killFlag = false;
                }
                if (killCount >= 6) {
                    killStage6 = true; killFlag = false;
                }
                if (killCount >= 8) {
                    killStage8 = true; killFlag = false;
                }
                if (killCount >= 10) {
                    killStage10 = true; killFlag = false;
                }
                if (killCount >= 12) {
                    killStage12 = true; killFlag = false;
                }
                if (killCount >= 14) {
                    killStage14 = true; killFlag = false;
                }
                if (killCount >= 16) {
                    killStage16 = true; killFlag = false;
                }
                if (killCount >= 18) {
                    killStage18 = true; killFlag = false;
                }
                if (killCount >= 20) {
                    killStage20 = true; killFlag = false;
                }
                if (killCount >= 22) {
                    killStage22 = true; killFlag = false;
                }
                if (killCount >= 24) {
                    killStage24 = true;
                    state = 2; game.showGameOverScreen();
                    killFlag = false;
                }
                // The hit pose lasts while hitPoseTicksUp climbs to 5, and it climbs once every
                // five values of tick. This also increments tick, so the pose lasts about 25
                // passes, or fewer while both hit flags are set.
                if (playerHitUp) {
                    if (tick % 5 == 0) {
                        hitPoseTicksUp++;
                    }
                    tick++;
                    System.out.println("HHHHHHHHHHHHHHHHHHHHHHHH" + hitPoseTicksUp);
                    // The pose shows frame 1 of its sheet for its whole duration.
                    touchSprite.setVisible(true);
                    touchSprite.setFrame(1);
                    if (hitPoseTicksUp >= 5) {
                        hitPoseTicksUp = 0;
                        touchSprite.setVisible(false);
                        playerHitUp = false;
                    }
                }
                if (playerHitDown) {
                    if (tick % 5 == 0) {
                        hitPoseTicksDown++;
                    }
                    tick++;
                    System.out.println("HHHHHHHHHHHHHHHHHHHHHHHH" + hitPoseTicksDown);
                    touchFlippedSprite.setVisible(true);
                    touchFlippedSprite.setFrame(1);
                    if (hitPoseTicksDown >= 5) {
                        hitPoseTicksDown = 0;
                        touchFlippedSprite.setVisible(false);
                        playerHitDown = false;
                    }
                }
                // For each upward bullet, the first left-lane opponent it touches is marked and
                // that opponent's bullet hidden. break leaves the whole loop, so at most one
                // left-lane opponent is marked per pass and later bullets wait for the next pass.
                for (int i = 0; i <= 5; i++) {
                    if (goliLeftSprites[i].collidesWith(opponentLeftCollisionSprites[0], true)) {
                        leftOpponentHit0 = true;
                        hitAny = true;
                        enemyBulletLeftSprites[0].setVisible(false);
                        break;
                    }
                    if (goliLeftSprites[i].collidesWith(opponentLeftCollisionSprites[1], true)) {
                        leftOpponentHit1 = true;
                        hitAny = true;
                        enemyBulletLeftSprites[1].setVisible(false);
                        break;
                    }
                    if (goliLeftSprites[i].collidesWith(opponentLeftCollisionSprites[2], true)) {
                        leftOpponentHit2 = true;
                        hitAny = true;
                        enemyBulletLeftSprites[2].setVisible(false);
                        break;
                    }
                    if (goliLeftSprites[i].collidesWith(opponentLeftCollisionSprites[3], true)) {
                        leftOpponentHit3 = true;
                        hitAny = true;
                        enemyBulletLeftSprites[3].setVisible(false);
                        break;
                    }
                    if (goliLeftSprites[i].collidesWith(opponentLeftCollisionSprites[4], true)) {
                        leftOpponentHit4 = true;
                        hitAny = true;
                        enemyBulletLeftSprites[4].setVisible(false);
                        break;
                    }
                    if (goliLeftSprites[i].collidesWith(opponentLeftCollisionSprites[5], true)) {
                        leftOpponentHit5 = true;
                        hitAny = true;
                        enemyBulletLeftSprites[5].setVisible(false);
                        break;
                    }
                }
                // A marked opponent plays its death over 8 passes. The live pair is hidden, and
                // every upward bullet is hidden on each of those passes. The dead sprite advances
                // on every third value of blinkTick and holds at frame 3. blinkTick is shared and
                // rises once per running animation, so overlapping deaths advance it faster.
                if (leftOpponentHit0) {
                    hitTimer0++;
                    opponentLeftSprites[0].setVisible(false);
                    opponentLeftCollisionSprites[0].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliLeftSprites[i].setVisible(false);
                    }
                    opponentLeftDeadSprites[0].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentLeftDeadSprites[0].nextFrame();
                    }
                    blinkTick++;
                    if (opponentLeftDeadSprites[0].getFrame() >= 3) {
                        opponentLeftDeadSprites[0].setFrame(3);
                    }
                    if (hitTimer0 >= 8) {
                        hitTimer0 = 0;
                        opponentLeftDeadSprites[0].setVisible(false);
                        leftOpponentHit0 = false;
                    }
                }
                // Each slot has its own flag and timer, so the deaths of different slots overlap
                // freely.
                if (leftOpponentHit1) {
                    hitTimer1++;
                    opponentLeftSprites[1].setVisible(false);
                    opponentLeftCollisionSprites[1].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliLeftSprites[i].setVisible(false);
                    }
                    opponentLeftDeadSprites[1].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentLeftDeadSprites[1].nextFrame();
                    }
                    blinkTick++;
                    if (opponentLeftDeadSprites[1].getFrame() >= 3) {
                        opponentLeftDeadSprites[1].setFrame(3);
                    }
                    if (hitTimer1 >= 8) {
                        hitTimer1 = 0;
                        opponentLeftDeadSprites[1].setVisible(false);
                        leftOpponentHit1 = false;
                    }
                }
                if (leftOpponentHit2) {
                    hitTimer2++;
                    opponentLeftSprites[2].setVisible(false);
                    opponentLeftCollisionSprites[2].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliLeftSprites[i].setVisible(false);
                    }
                    opponentLeftDeadSprites[2].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentLeftDeadSprites[2].nextFrame();
                    }
                    blinkTick++;
                    if (opponentLeftDeadSprites[2].getFrame() >= 3) {
                        opponentLeftDeadSprites[2].setFrame(3);
                    }
                    if (hitTimer2 >= 8) {
                        hitTimer2 = 0;
                        opponentLeftDeadSprites[2].setVisible(false);
                        leftOpponentHit2 = false;
                    }
                }
                if (leftOpponentHit3) {
                    hitTimer3++;
                    opponentLeftSprites[3].setVisible(false);
                    opponentLeftCollisionSprites[3].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliLeftSprites[i].setVisible(false);
                    }
                    opponentLeftDeadSprites[3].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentLeftDeadSprites[3].nextFrame();
                    }
                    blinkTick++;
                    if (opponentLeftDeadSprites[3].getFrame() >= 3) {
                        opponentLeftDeadSprites[3].setFrame(3);
                    }
                    if (hitTimer3 >= 8) {
                        hitTimer3 = 0;
                        opponentLeftDeadSprites[3].setVisible(false);
                        leftOpponentHit3 = false;
                    }
                }
                if (leftOpponentHit4) {
                    hitTimer4++;
                    opponentLeftSprites[4].setVisible(false);
                    opponentLeftCollisionSprites[4].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliLeftSprites[i].setVisible(false);
                    }
                    opponentLeftDeadSprites[4].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentLeftDeadSprites[4].nextFrame();
                    }
                    blinkTick++;
                    if (opponentLeftDeadSprites[4].getFrame() >= 3) {
                        opponentLeftDeadSprites[4].setFrame(3);
                    }
                    if (hitTimer4 >= 8) {
                        hitTimer4 = 0;
                        opponentLeftDeadSprites[4].setVisible(false);
                        leftOpponentHit4 = false;
                    }
                }
                if (leftOpponentHit5) {
                    hitTimer5++;
                    opponentLeftSprites[5].setVisible(false);
                    opponentLeftCollisionSprites[5].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliLeftSprites[i].setVisible(false);
                    }
                    opponentLeftDeadSprites[5].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentLeftDeadSprites[5].nextFrame();
                    }
                    blinkTick++;
                    if (opponentLeftDeadSprites[5].getFrame() >= 3) {
                        opponentLeftDeadSprites[5].setFrame(3);
                    }
                    if (hitTimer5 >= 8) {
                        hitTimer5 = 0;
                        opponentLeftDeadSprites[5].setVisible(false);
                        leftOpponentHit5 = false;
                    }
                }
                // Same test for downward bullets against the right lane, again marking at most one
                // opponent per pass.
                for (int i = 0; i <= 5; i++) {
                    if (goliRightSprites[i].collidesWith(opponentCollisionSprites[0], true)) {
                        opponentHit0 = true;
                        hitAny = true;
                        enemyBulletSprites[0].setVisible(false);
                        break;
                    }
                    if (goliRightSprites[i].collidesWith(opponentCollisionSprites[1], true)) {
                        opponentHit1 = true;
                        hitAny = true;
                        enemyBulletSprites[1].setVisible(false);
                        break;
                    }
                    if (goliRightSprites[i].collidesWith(opponentCollisionSprites[2], true)) {
                        opponentHit2 = true;
                        hitAny = true;
                        enemyBulletSprites[2].setVisible(false);
                        break;
                    }
                    if (goliRightSprites[i].collidesWith(opponentCollisionSprites[3], true)) {
                        opponentHit3 = true;
                        hitAny = true;
                        enemyBulletSprites[3].setVisible(false);
                        break;
                    }
                    if (goliRightSprites[i].collidesWith(opponentCollisionSprites[4], true)) {
                        opponentHit4 = true;
                        hitAny = true;
                        enemyBulletSprites[4].setVisible(false);
                        break;
                    }
                    if (goliRightSprites[i].collidesWith(opponentCollisionSprites[5], true)) {
                        opponentHit5 = true;
                        hitAny = true;
                        enemyBulletSprites[5].setVisible(false);
                        break;
                    }
                }
                // Both lanes set hitAny, so a pass that hits in both lanes still adds only one.
                if (hitAny) {
                    hitAnyCount++;
                    hitAny = false;
                }
                // after twelve hits the dragon boss comes in
                if (hitAnyCount >= 12) {
                    // These run on every pass once the count reaches 12, and the count never
                    // falls. An up tap's side is undone on the next pass, and the standing side
                    // stays selected.
                    bossActive = true;
                    standingFlag = true;
                    upPressed = false;
                    upHeld = false;
                }
                // Right-lane deaths follow the left-lane steps: 8 passes per slot with its own
                // deathTimer, hiding every downward bullet while any death runs.
                if (opponentHit0) {
                    deathTimer0++;
                    opponentSprites[0].setVisible(false);
                    opponentCollisionSprites[0].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliRightSprites[i].setVisible(false);
                    }
                    opponentDeadSprites[0].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentDeadSprites[0].nextFrame();
                    }
                    blinkTick++;
                    if (opponentDeadSprites[0].getFrame() >= 3) {
                        opponentDeadSprites[0].setFrame(3);
                    }
                    if (deathTimer0 >= 8) {
                        deathTimer0 = 0;
                        opponentDeadSprites[0].setVisible(false);
                        opponentHit0 = false;
                    }
                }
                if (opponentHit1) {
                    deathTimer1++;
                    opponentSprites[1].setVisible(false);
                    opponentCollisionSprites[1].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliRightSprites[i].setVisible(false);
                    }
                    opponentDeadSprites[1].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentDeadSprites[1].nextFrame();
                    }
                    blinkTick++;
                    if (opponentDeadSprites[1].getFrame() >= 3) {
                        opponentDeadSprites[1].setFrame(3);
                    }
                    if (deathTimer1 >= 8) {
                        deathTimer1 = 0;
                        opponentDeadSprites[1].setVisible(false);
                        opponentHit1 = false;
                    }
                }
                if (opponentHit2) {
                    deathTimer2++;
                    opponentSprites[2].setVisible(false);
                    opponentCollisionSprites[2].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliRightSprites[i].setVisible(false);
                    }
                    opponentDeadSprites[2].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentDeadSprites[2].nextFrame();
                    }
                    blinkTick++;
                    if (opponentDeadSprites[2].getFrame() >= 3) {
                        opponentDeadSprites[2].setFrame(3);
                    }
                    if (deathTimer2 >= 8) {
                        deathTimer2 = 0;
                        opponentDeadSprites[2].setVisible(false);
                        opponentHit2 = false;
                    }
                }
                if (opponentHit3) {
                    deathTimer3++;
                    opponentSprites[3].setVisible(false);
                    opponentCollisionSprites[3].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliRightSprites[i].setVisible(false);
                    }
                    opponentDeadSprites[3].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentDeadSprites[3].nextFrame();
                    }
                    blinkTick++;
                    if (opponentDeadSprites[3].getFrame() >= 3) {
                        opponentDeadSprites[3].setFrame(3);
                    }
                    if (deathTimer3 >= 8) {
                        deathTimer3 = 0;
                        opponentDeadSprites[3].setVisible(false);
                        opponentHit3 = false;
                    }
                }
                if (opponentHit4) {
                    deathTimer4++;
                    opponentSprites[4].setVisible(false);
                    opponentCollisionSprites[4].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliRightSprites[i].setVisible(false);
                    }
                    opponentDeadSprites[4].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentDeadSprites[4].nextFrame();
                    }
                    blinkTick++;
                    if (opponentDeadSprites[4].getFrame() >= 3) {
                        opponentDeadSprites[4].setFrame(3);
                    }
                    if (deathTimer4 >= 8) {
                        deathTimer4 = 0;
                        opponentDeadSprites[4].setVisible(false);
                        opponentHit4 = false;
                    }
                }
                if (opponentHit5) {
                    deathTimer5++;
                    opponentSprites[5].setVisible(false);
                    opponentCollisionSprites[5].setVisible(false);
                    for (int i = 0; i <= 5; i++) {
                        goliRightSprites[i].setVisible(false);
                    }
                    opponentDeadSprites[5].setVisible(true);
                    if (blinkTick % 3 == 0) {
                        opponentDeadSprites[5].nextFrame();
                    }
                    blinkTick++;
                    if (opponentDeadSprites[5].getFrame() >= 3) {
                        opponentDeadSprites[5].setFrame(3);
                    }
                    if (deathTimer5 >= 8) {
                        deathTimer5 = 0;
                        opponentDeadSprites[5].setVisible(false);
                        opponentHit5 = false;
                    }
                }
            }
            else {
                // wait releases the canvas lock, so hideNotify and paint can run meanwhile; the
                // nested synchronized is reentrant on the lock this method already holds.
                synchronized (this) {
                    try {
                        wait(10L);
                    }                catch (InterruptedException exception2) {
                        InterruptedException ex = exception2;
                        ex.printStackTrace();
                     }
                }
              }
            // Pacing wait for both branches, which also lets paint in. Frame speed depends on this
            // value plus the time spent in the pass.
            try {
                wait(10L);
            }
            catch (InterruptedException exception3) {
                // An interrupt is only printed. The loop continues, and the next check of
                // gameThread decides whether it ends.
                InterruptedException ex2 = exception3;
                ex2.printStackTrace();
            }
        }
    }
}
