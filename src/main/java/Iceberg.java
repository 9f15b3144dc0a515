import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.image.MemoryImageSource;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * Implements Runnable so that start() can hand this same object to its animation thread, whose run
 * loop ticks the game while the AWT thread delivers events and calls paint.
 */
public class Iceberg extends Applet implements Runnable {

  //
  // Magic Constants for the game
  //
  private final static int HORIZONTAL_TILES = 8;
  /**
   * The board must stay square: rotateTiles indexes both axes with VERTICAL_TILES, so the two
   * sizes have to be equal. In the layouts the outer ring holds shore and the home opening,
   * leaving the inner 6 by 6 as the play area.
   */
  private final static int VERTICAL_TILES = 8;
  /**
   * Pixel size of one square; mouse pixels become squares by integer division by it, and the
   * ice-shape drawing in init(int) writes edge coordinates as literals such as 12, 32, 51 and 64,
   * which match this value.
   */
  private final static int TILE_SIZE = 64;
  /**
   * Margin around the grid in pixels; at 0 the board starts at the component's corner and every
   * OFFSET term in the drawing and event code adds nothing.
   */
  private final static int OFFSET = 0;
  /**
   * 8 squares of 64 pixels plus twice the zero margin gives 512 pixels; TOTAL_HEIGHT comes out the
   * same, and both size the back buffer, the background and the preferred size.
   */
  private final static int TOTAL_WIDTH = HORIZONTAL_TILES * TILE_SIZE + OFFSET * 2;
  private final static int TOTAL_HEIGHT = VERTICAL_TILES * TILE_SIZE + OFFSET * 2;
  /**
   * Tile codes are the character values read from the layout strings and kept as ints in tile. '+'
   * exists only in a layout: once init(int) records the penguin's square it becomes a piece of
   * iceberg 'a'.
   */
  private final static int PENGUIN_TILE = '+';
  /**
   * '#' marks the home opening; init(int) stores its square in homeX and homeY and turns it into
   * water so an iceberg can slide into it.
   */
  private final static int HOME_TILE = '#';
  /**
   * A space is open water, the only kind of square an iceberg may slide into apart from its own
   * squares.
   */
  private final static int WATER_TILE = ' ';
  /**
   * Any capital letter is shore, and all of them block icebergs alike. The letter matters for
   * drawing: neighbouring squares with the same letter are joined into one ice shape, so switching
   * letters along the border splits the shoreline into separate pieces.
   */
  private final static int FIRST_LAND_TILE = 'A';
  private final static int LAST_LAND_TILE = 'Z';
  /**
   * Each lower-case letter names one iceberg; the letter minus 'a' indexes the iceberg arrays,
   * giving 26 slots.
   */
  private final static int FIRST_ICEBERG_TILE = 'a';
  private final static int LAST_ICEBERG_TILE = 'z';
  /**
   * Value of pickedIceberg when no iceberg is selected; no layout character is 0, so it never
   * matches a real tile.
   */
  private final static int INVALID_TILE = 0;
  /**
   * LOADING: init(int) is rebuilding the board and images, paint shows only the old background and
   * a note, and handleEvent ignores mouse presses and drags.
   */
  private final static int STATUS_LOADING = 0;
  /**
   * INTRO: set only by start(), it shows the scripted tutorial over level 0 until a mouse press or
   * until run has counted past 500 ticks.
   */
  private final static int STATUS_INTRO = 1;
  /**
   * PLAYING: mouse presses select an iceberg and drags push it.
   */
  private final static int STATUS_PLAYING = 2;
  /**
   * DONE: set by moveIceberg when the penguin stands on the home square; drags stop working and
   * run builds the next level 10 s later.
   */
  private final static int STATUS_DONE = 3;
  /**
   * STOP: set only by stop(); run's loop ends on its next check.
   */
  private final static int STATUS_STOP = 4;
  /**
   * Animation ticks, reset to 0 whenever a level is built and when the intro ends. It decides when
   * the intro ends (past 500), when talk() runs again (999 modulo 1000), the shark fin cycle and
   * the iceberg bobbing.
   */
  private int gameCounter;
  /**
   * Ticks since the last talk(); paint uses it to time the intro captions and the speech balloons.
   */
  private int talkCounter;

  /**
   * The penguin's current plea, picked by talk() and shown on the penguin's square shortly after
   * each talk().
   */
  private String penguinSays;
  private String[] penguinSayings = {
    "Help!",
    "Help Me!",
    "Momma!",
    "Ack!",
    "I'm Lost!",
  };

  /**
   * Momma's current reply, picked by talk() and shown on the home square after the penguin's plea
   * has gone.
   */
  private String mommaSays;
  private String[] mommaSayings = {
    "Over Here!",
    "This Way!",
    "My Baby!",
    "Come Here!",
  };

  /**
   * The line shown over the penguin for as long as the level stays won.
   */
  private String happyPenguinSays;
  private String[] happyPenguinSayings = {
    "Yaaaa!",
    "I'm Home!",
    "Cool!",
    "Made It!",
  };

  /**
   * Narrator line shown on the win screen from 5 s after the win until the next level is built.
   */
  private String finalNarratorSays;
  private String[] finalNarratorSayings = {
    "... but the next Little Penguin might not be so Lucky...",
    "... but what about his Little Brother?",
    "... but what about his Playmate?",
    "... but I think there may be Someone Else who needs our Help...",
    "Shall we try Another?",
    "Let's try the Next one...",
    "Now that you've got some practice, how about a Hard one?",
    "... but it seems the Orcas have already found Another target ...",
    "That was Way Too Easy.  Let's try a more Challenging one...",
    "... but as soon as his Momma's back is turned...",
  };

  // User tracking
  private long startTime;
  /**
   * Refreshed to the current time on every tick until the level is won, then left alone; it
   * therefore holds the moment of winning and serves both as the stats clock and as the base for
   * the win-screen delays.
   */
  private long winTime;

  // Play state tracking - penguins and icebergs and sky
  private int[] icebergX = new int[LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1];
  /**
   * icebergX and icebergY hold each iceberg's origin square, indexed by letter minus 'a': its
   * leftmost square if horizontal, its topmost if vertical. -1 marks an unused slot.
   */
  private int[] icebergY = new int[LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1];
  /**
   * Number of squares in each iceberg; 0 for an unused slot and after an iceberg has drifted off
   * the board.
   */
  private int[] icebergSize = new int[LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1];
  /**
   * Orientation of each iceberg, only meaningful while its size is above 0; it decides the shape
   * of the iceberg's image and which border squares customizeSideTile may open.
   */
  private boolean[] icebergHorizontal = new boolean[LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1];
  /**
   * Prebuilt picture of each iceberg, null for unused slots; every init(int) flushes and rebuilds
   * them.
   */
  private Image[] icebergImage = new Image[LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1];
  /**
   * Letter of the iceberg under the last mouse press, or INVALID_TILE when the press hit something
   * else.
   */
  private int pickedIceberg;
  /**
   * Square of the last press; moveIceberg moves it along with the iceberg so later drag events are
   * measured from the iceberg's new place.
   */
  private int pickedX;
  private int pickedY;
  /**
   * The penguin's square; it changes only when the iceberg piece beneath it moves.
   */
  private int penguinX;
  private int penguinY;
  /**
   * Square of the home opening after the layout has been randomized; paintArrow draws on it and
   * moveIceberg compares the penguin's square with it.
   */
  private int homeX;
  private int homeY;
  /**
   * Last mouse y from a move event; starting at 50, outside the top 20 pixels, keeps the control
   * panel hidden until the cursor first visits the top strip.
   */
  private int cursorY = 50;

  // Other game state
  private int levelNumber;
  /**
   * The animation thread stops when this becomes STATUS_STOP or start() replaces it.
   */
  private int gameStatus = STATUS_LOADING;
  /**
   * The thread start() made last; an older one leaves run on its next pass.
   */
  private Thread animationThread;
  /**
   * Successful one-square pushes since the level was built, shown in the stats box.
   */
  private int moves;

  // Game values from the board
  private int[][] tile = new int[HORIZONTAL_TILES][VERTICAL_TILES];

  // The offscreen image
  private Image backgroundImage;
  /**
   * Decoded once by init() from penguinString to 100 by 125 pixels, and drawn scaled to 40 by 40
   * on the penguin's square, 8 pixels in from its left edge.
   */
  private Image penguinImage;
  /**
   * Back buffer created by init(); paint composes each frame here before copying it out, so paint
   * cannot draw a game frame until init() has run.
   */
  private Image offImage;
  private Graphics offGraphics;

  // Widgets - buttons, menus and stuff
  private Panel controlPanel;
  /**
   * Lists the levels in tileStrings order, so its selected index is a level number.
   */
  private Choice levelChoice;
  /**
   * When ticked, paint shows the moves and seconds during play as well as after a win.
   */
  private Checkbox statsCheckbox;
  /**
   * Previous and Next are disabled by init(int) at the two ends of the level list.
   */
  private Button previousButton;
  private Button restartButton;
  private Button nextButton;
  private Button solveButton;
  private Button exitButton;
  private boolean allowSolve = false; // set to true to show the Solve button

  // board layouts in the simplest possible textual form
  private String[][] tileStrings = {
        {"0 Introduction",
          "AAAAAAAA",
          "Ad  chhA",
          "Adeec  A",
          "Adb ca+#",
          "Adb c  A",
          "Adb gggA",
          "A ff   A",
          "AAAAAAAA"},

        {"1 Beginner",
          "AAAAAAAA",
          "Ahh   gA",
          "Ab  f gA",
          "Aba+f g#",
          "Ab  f  A",
          "Ac   eeA",
          "Ac ddd A",
          "AAAAAAAA"},
        {"2 Beginner",
          "AAAAAAAA",
          "Ah  gggA",
          "Ah  f iA",
          "Aa+ fji#",
          "Abbb jiA",
          "A  l eeA",
          "Accldd A",
          "AAAAAAAA"},
        {"3 Beginner",
          "AAAAAAAA",
          "A      A",
          "A      A",
          "A a+e  #",
          "A bbe fA",
          "A c e fA",
          "A cdd fA",
          "AAAAAAAA"},
        {"4 Beginner",
          "AAAAAAAA",
          "Ab  g  A",
          "Ab  g  A",
          "Aba+g  #",
          "A  cfffA",
          "A  c  eA",
          "A  dddeA",
          "AAAAAAAA"},
        {"5 Beginner",
          "AAAAAAAA",
          "Abb f kA",
          "Ac  fgkA",
          "Aca+fgj#",
          "AceeegjA",
          "Ad   hhA",
          "Ad   iiA",
          "AAAAAAAA"},
        {"6 Beginner",
          "AAAAAAAA",
          "Abb i  A",
          "Acc ijkA",
          "A a+hjk#",
          "AddghjkA",
          "Ae gh  A",
          "Ae  fffA",
          "AAAAAAAA"},
        {"7 Beginner",
          "AAAAAAAA",
          "A bccghA",
          "A b dghA",
          "A a+d i#",
          "A  ee iA",
          "A   f  A",
          "A   f  A",
          "AAAAAAAA"},
        {"8 Beginner",
          "AAAAAAAA",
          "A   mmkA",
          "A  nnlkA",
          "Aa+hilk#",
          "AbbhijjA",
          "AccefffA",
          "AddegggA",
          "AAAAAAAA"},
        {"9 Beginner",
          "AAAAAAAA",
          "A lkkjjA",
          "A l hiiA",
          "Aa+ hef#",
          "AbcccefA",
          "Ab d egA",
          "Ab d  gA",
          "AAAAAAAA"},
        {"10 Beginner",
          "AAAAAAAA",
          "Abbk jjA",
          "Acck  iA",
          "Ada+  i#",
          "Adlll iA",
          "Ad  fggA",
          "Aee fhhA",
          "AAAAAAAA"},

        {"11 Intermediate",
          "AAAAAAAA",
          "Abccd  A",
          "Ab  d  A",
          "Aba+d  #",
          "A  feeeA",
          "A  f  hA",
          "A  ggghA",
          "AAAAAAAA"},
        {"12 Intermediate",
          "AAAAAAAA",
          "Abcc  fA",
          "Ab d  fA",
          "Aa+d  f#",
          "A  deeeA",
          "A    g A",
          "Ahhh g A",
          "AAAAAAAA"},
        {"13 Intermediate",
          "AAAAAAAA",
          "Abbccd A",
          "A  l deA",
          "A kla+e#",
          "Ajk   eA",
          "Aj  hffA",
          "AjiihggA",
          "AAAAAAAA"},
        {"14 Intermediate",
          "AAAAAAAA",
          "Abbc   A",
          "A  c kkA",
          "Adea+ij#",
          "AdeffijA",
          "A  g llA",
          "Ahhg   A",
          "AAAAAAAA"},
        {"15 Intermediate",
          "AAAAAAAA",
          "A bbcc A",
          "AmmnnedA",
          "Akla+ed#",
          "AklijedA",
          "AklijffA",
          "A hhgg A",
          "AAAAAAAA"},
        {"16 Intermediate",
          "AAAAAAAA",
          "AgghhjbA",
          "Af iijbA",
          "Afeda+b#",
          "A edcccA",
          "A  d   A",
          "Akk    A",
          "AAAAAAAA"},
        {"17 Intermediate",
          "AAAAAAAA",
          "Abccc  A",
          "Ab ddeeA",
          "Aa+f   #",
          "Aggfj  A",
          "AhhhjklA",
          "AiiijklA",
          "AAAAAAAA"},
        {"18 Intermediate",
          "AAAAAAAA",
          "Ahhgf  A",
          "Aiigf  A",
          "Aba+f  #",
          "Abeee  A",
          "Abdd   A",
          "Accc   A",
          "AAAAAAAA"},
        {"19 Intermediate",
          "AAAAAAAA",
          "A  gff A",
          "A  g e A",
          "A ha+e #",
          "A hbbd A",
          "A cccd A",
          "A      A",
          "AAAAAAAA"},
        {"20 Intermediate",
          "AAAAAAAA",
          "Ab  jjjA",
          "Abcci  A",
          "Aa+di h#",
          "A  d  hA",
          "A  egghA",
          "A  efffA",
          "AAAAAAAA"},

        {"21 Advanced",
          "AAAAAAAA",
          "Accde  A",
          "Ab de  A",
          "Aba+e  #",
          "Abfff  A",
          "A      A",
          "A   gggA",
          "AAAAAAAA"},
        {"22 Advanced",
          "AAAAAAAA",
          "A  cdddA",
          "Ab cfeeA",
          "Aba+f  #",
          "A j fggA",
          "Aljii hA",
          "Alkkk hA",
          "AAAAAAAA"},
        {"23 Advanced",
          "AAAAAAAA",
          "A  cccbA",
          "A  eddbA",
          "A  ea+b#",
          "A  fghhA",
          "A  fgiiA",
          "A  jjj A",
          "AAAAAAAA"},
        {"24 Advanced",
          "AAAAAAAA",
          "A  bcc A",
          "A jb   A",
          "Ahja+d #",
          "Ahii d A",
          "Aggg e A",
          "Aff  e A",
          "AAAAAAAA"},
        {"25 Advanced",
          "AAAAAAAA",
          "Abbd mmA",
          "Accd  lA",
          "Aea+ kl#",
          "AegggklA",
          "Aef hiiA",
          "A f hjjA",
          "AAAAAAAA"},
        {"26 Advanced",
          "AAAAAAAA",
          "A c dddA",
          "Abc ef A",
          "Aba+efg#",
          "AklllfgA",
          "Ak j  hA",
          "A  jiihA",
          "AAAAAAAA"},
        {"27 Advanced",
          "AAAAAAAA",
          "Abdde  A",
          "Abcce  A",
          "Aa+ge j#",
          "A  gffjA",
          "A  h  jA",
          "A  hiiiA",
          "AAAAAAAA"},
        {"28 Advanced",
          "AAAAAAAA",
          "Abbbc  A",
          "A  ecddA",
          "Aa+e   #",
          "AfgellkA",
          "AfgjjjkA",
          "Ahhii kA",
          "AAAAAAAA"},
        {"29 Advanced",
          "AAAAAAAA",
          "Abbb d A",
          "A  c d A",
          "Aa+c de#",
          "AjkklleA",
          "Ajiih fA",
          "Agggh fA",
          "AAAAAAAA"},
        {"30 Advanced",
          "AAAAAAAA",
          "Ab ijjjA",
          "Ab ih  A",
          "Aba+h  #",
          "Accdd gA",
          "A     gA",
          "Aeeff gA",
          "AAAAAAAA"},

        {"31 Expert",
          "AAAAAAAA",
          "Abb cccA",
          "A   dhhA",
          "Aea+d i#",
          "Ae gkkiA",
          "Affg  iA",
          "A  gjjjA",
          "AAAAAAAA"},
        {"32 Expert",
          "AAAAAAAA",
          "AbbcdeeA",
          "A  cd  A",
          "Aa+c   #",
          "AjiiggfA",
          "Aj  h fA",
          "Akk h fA",
          "AAAAAAAA"},
        {"33 Expert",
          "AAAAAAAA",
          "A jk llA",
          "A jk   A",
          "Aa+k   #",
          "AbhhffgA",
          "AbiidegA",
          "AcccdegA",
          "AAAAAAAA"},
        {"34 Expert",
          "AAAAAAAA",
          "Ab  jjjA",
          "Ab  k iA",
          "Aa+ khi#",
          "AcccghiA",
          "A  dgllA",
          "Aeedff A",
          "AAAAAAAA"},
        {"35 Expert",
          "AAAAAAAA",
          "A  hiijA",
          "A  hk jA",
          "Aa+hk j#",
          "Abeee  A",
          "Abddfg A",
          "Acc fg A",
          "AAAAAAAA"},
        {"36 Expert",
          "AAAAAAAA",
          "AbjjjiiA",
          "Abkll hA",
          "Abka+ h#",
          "Acccf hA",
          "A  dfggA",
          "Aeed   A",
          "AAAAAAAA"},
        {"37 Expert",
          "AAAAAAAA",
          "Acce ffA",
          "Adde hgA",
          "Aba+ hg#",
          "AblllhgA",
          "Ab  kjjA",
          "Amm kiiA",
          "AAAAAAAA"},
        {"38 Expert",
          "AAAAAAAA",
          "Ab  cccA",
          "Abeed  A",
          "Aa+fd k#",
          "A  fjjkA",
          "A  giikA",
          "A  ghhhA",
          "AAAAAAAA"},
        {"39 Expert",
          "AAAAAAAA",
          "A  kjjjA",
          "A  kl  A",
          "Aa+gl i#",
          "AbbghhiA",
          "Acdff iA",
          "Acdee  A",
          "AAAAAAAA"},
        {"40 Expert",
          "AAAAAAAA",
          "Abff h A",
          "Abde hgA",
          "Abdea+g#",
          "Acccl gA",
          "A  ilmmA",
          "Ajjikk A",
          "AAAAAAAA"},

        {"41 Intermediate",
          "AAAAAAAA",
          "A ccd  A",
          "A   d fA",
          "Aba+d f#",
          "Ab geefA",
          "A  g   A",
          "A  ghh A",
          "AAAAAAAA"},
        {"42 Intermediate",
          "AAAAAAAA",
          "A  bcccA",
          "A  bdeeA",
          "A a+d  #",
          "A f diiA",
          "Akfhh jA",
          "Akggg jA",
          "AAAAAAAA"},
        {"43 Intermediate",
          "AAAAAAAA",
          "Abbc   A",
          "A dcllmA",
          "Afda+ m#",
          "Afekk mA",
          "AfehijjA",
          "Agghi  A",
          "AAAAAAAA"},
        {"44 Intermediate",
          "AAAAAAAA",
          "AbbbdefA",
          "A  cdefA",
          "Aa+cdg #",
          "AllmmgiA",
          "Ak  hhiA",
          "Ak  jjjA",
          "AAAAAAAA"},
        {"45 Intermediate",
          "AAAAAAAA",
          "A c dddA",
          "Abc ef A",
          "Aba+ef #",
          "AbllggiA",
          "A  khhiA",
          "Ajjk  iA",
          "AAAAAAAA"},
        {"46 Intermediate",
          "AAAAAAAA",
          "A  deeeA",
          "Abbd f A",
          "Aca+ f #",
          "AclkggiA",
          "A lkhhiA",
          "A jjj iA",
          "AAAAAAAA"},
        {"47 Intermediate",
          "AAAAAAAA",
          "Abbb cdA",
          "AklllcdA",
          "Ak ja+e#",
          "Aiij  eA",
          "A  jgffA",
          "Ahhhg  A",
          "AAAAAAAA"},
        {"48 Intermediate",
          "AAAAAAAA",
          "A bbccdA",
          "Alll  dA",
          "A  ka+d#",
          "AjjkfeeA",
          "Aiiif  A",
          "A  gghhA",
          "AAAAAAAA"},
        {"49 Intermediate",
          "AAAAAAAA",
          "A m lkkA",
          "Abm ljiA",
          "Abma+ji#",
          "Acddg hA",
          "Ac eg hA",
          "A  efffA",
          "AAAAAAAA"},
        {"50 Intermediate",
          "AAAAAAAA",
          "A kkjbbA",
          "A llj cA",
          "A  ia+c#",
          "Ahhi  dA",
          "Ag i  dA",
          "AgffeedA",
          "AAAAAAAA"},

        {"51 Advanced",
          "AAAAAAAA",
          "Accde  A",
          "Ab deffA",
          "Aba+hg #",
          "Ammnhg A",
          "A  niijA",
          "AllkkkjA",
          "AAAAAAAA"},
        {"52 Advanced",
          "AAAAAAAA",
          "A ji kkA",
          "A ji llA",
          "Aa+ihhg#",
          "Abddd gA",
          "Abcce gA",
          "A   effA",
          "AAAAAAAA"},
        {"53 Advanced",
          "AAAAAAAA",
          "Abccde A",
          "Ab  de A",
          "Aa+jd  #",
          "A kjfffA",
          "A kihhgA",
          "Alli  gA",
          "AAAAAAAA"},
        {"54 Advanced",
          "AAAAAAAA",
          "Ab cccdA",
          "Ab    dA",
          "Aa+ngfe#",
          "AmmngfeA",
          "AlknhhhA",
          "AlkjjiiA",
          "AAAAAAAA"},
        {"55 Advanced",
          "AAAAAAAA",
          "Abcccd A",
          "Abeeed A",
          "Aa+fgd #",
          "A  fghhA",
          "A  kkkiA",
          "A   jjiA",
          "AAAAAAAA"},
        {"56 Advanced",
          "AAAAAAAA",
          "AbcdeefA",
          "Abcd gfA",
          "Aba+igf#",
          "A  jihhA",
          "A  jk  A",
          "Alllk  A",
          "AAAAAAAA"},
        {"57 Advanced",
          "AAAAAAAA",
          "Abbe   A",
          "Acde fgA",
          "Acda+fg#",
          "AckkkfgA",
          "A   jhhA",
          "All jiiA",
          "AAAAAAAA"},
        {"58 Advanced",
          "AAAAAAAA",
          "Abeefg A",
          "Abd fghA",
          "Abd a+h#",
          "Acccj hA",
          "A  ljiiA",
          "Ammlkk A",
          "AAAAAAAA"},
        {"59 Advanced",
          "AAAAAAAA",
          "Abcc ffA",
          "AbddeegA",
          "Aa+  ig#",
          "A kjjigA",
          "A kmnhhA",
          "Allmn  A",
          "AAAAAAAA"},
        {"60 Advanced",
          "AAAAAAAA",
          "A mbbc A",
          "A ml cdA",
          "Aa+l  d#",
          "AkkghheA",
          "Aj giieA",
          "Aj fffeA",
          "AAAAAAAA"},

        {"61 Expert",
          "AAAAAAAA",
          "Abccm lA",
          "Abd m lA",
          "A da+kl#",
          "Aeegik A",
          "A  gijjA",
          "Affghh A",
          "AAAAAAAA"},
        {"62 Expert",
          "AAAAAAAA",
          "Ab dde A",
          "Abccce A",
          "Aa+kje #",
          "A  kjffA",
          "A  iiigA",
          "A  hhhgA",
          "AAAAAAAA"},
        {"63 Expert",
          "AAAAAAAA",
          "A bcceeA",
          "A bdd fA",
          "Aa+gh f#",
          "A  ghnnA",
          "Ak iilmA",
          "AkjjjlmA",
          "AAAAAAAA"},
        {"64 Expert",
          "AAAAAAAA",
          "AbgghiiA",
          "Ab  h jA",
          "Aa+fkkj#",
          "AccfmllA",
          "Adeem  A",
          "Ad  nnnA",
          "AAAAAAAA"},
        {"65 Expert",
          "AAAAAAAA",
          "Abccdd A",
          "Ab feeeA",
          "Aa+fn l#",
          "AhggnmlA",
          "Ahi nmkA",
          "A ijjjkA",
          "AAAAAAAA"},
        {"66 Expert",
          "AAAAAAAA",
          "AbcdddfA",
          "Abc  efA",
          "Aba+ eg#",
          "Allk egA",
          "A  khhhA",
          "A  jjiiA",
          "AAAAAAAA"},
        {"67 Expert",
          "AAAAAAAA",
          "Abbbcd A",
          "A ffcd A",
          "Aga+e  #",
          "Ag iellA",
          "Ag ijjkA",
          "Ahhh  kA",
          "AAAAAAAA"},
        {"68 Expert",
          "AAAAAAAA",
          "A bbccdA",
          "A  jk dA",
          "Aa+jk e#",
          "Ah illeA",
          "Ah immeA",
          "AhggfffA",
          "AAAAAAAA"},
        {"69 Expert",
          "AAAAAAAA",
          "Abccc  A",
          "Ab ldeeA",
          "Aa+ld f#",
          "Ajjkd fA",
          "A ik  gA",
          "A ihhhgA",
          "AAAAAAAA"},
        {"70 Expert",
          "AAAAAAAA",
          "Abcdd eA",
          "Abc   eA",
          "Aa+gffe#",
          "AmmgjkkA",
          "Al gji A",
          "Alhhhi A",
          "AAAAAAAA"},

        {"71 Grand Master",
          "AAAAAAAA",
          "AbcddeeA",
          "Abcn ffA",
          "Aa+nggh#",
          "Ammnj hA",
          "Akllj hA",
          "Ak  iiiA",
          "AAAAAAAA"},
        {"72 Grand Master",
          "AAAAAAAA",
          "A bccddA",
          "A beffgA",
          "Aa+e  g#",
          "Aillk gA",
          "Ai  khhA",
          "Aijjj  A",
          "AAAAAAAA"},
        {"73 Grand Master",
          "AAAAAAAA",
          "Ab c ddA",
          "Ab c efA",
          "Aa+c ef#",
          "A hgggfA",
          "Aih kllA",
          "Aijjk  A",
          "AAAAAAAA"},
        {"74 Grand Master",
          "AAAAAAAA",
          "A bbbccA",
          "A  deegA",
          "Aa+dffg#",
          "AkllnohA",
          "AkmmnohA",
          "AjjiiihA",
          "AAAAAAAA"},
        {"75 Grand Master",
          "AAAAAAAA",
          "AbbbdefA",
          "Acc defA",
          "Aa+ g  #",
          "AmnnghhA",
          "Am kiijA",
          "Allk  jA",
          "AAAAAAAA"},
        {"76 Grand Master",
          "AAAAAAAA",
          "A bbcc A",
          "A  dj  A",
          "Aa+dj  #",
          "AeedikkA",
          "Afggi lA",
          "Afhhh lA",
          "AAAAAAAA"},
        {"77 Grand Master",
          "AAAAAAAA",
          "A  bbbcA",
          "A  d  cA",
          "A  da+c#",
          "Akkef  A",
          "AjiefggA",
          "Ajihhh A",
          "AAAAAAAA"},
        {"78 Grand Master",
          "AAAAAAAA",
          "A bccddA",
          "A b feeA",
          "Aa+ fg #",
          "AlkkkghA",
          "Al j ghA",
          "Al jiihA",
          "AAAAAAAA"},
        {"79 Grand Master",
          "AAAAAAAA",
          "Abbc mmA",
          "A  c llA",
          "Aa+d  j#",
          "Ae diijA",
          "Aeffh kA",
          "Aeggh kA",
          "AAAAAAAA"},
        {"80 Grand Master",
          "AAAAAAAA",
          "Abbbc dA",
          "A  ec dA",
          "Aa+emmd#",
          "A fiijjA",
          "Agfh kkA",
          "Ag h llA",
          "AAAAAAAA"},
  };


  // Run-length encoded 100x125 penguin bitmap: the top byte of each int is
  // the run length, the low 24 bits are the RGB colour of the run
  int[] penguinString = {
      838795519, 16908804, 1593770239, 201458180, 1442775295, 285344260, 1392443647, 335675908,
      1342111999, 386007556, 1291780351, 302121476, 18619419, 18093075, 84017668, 1275003135, 285344260, 17566732,
      19672108, 20724796, 19672108, 18093075, 50463236, 16908847, 1241448703, 285344260, 17434116, 18619419,
      21251140, 40133732, 21645900, 18619419, 17566732, 50463236, 1207894271, 318898692, 18093075, 22040656,
      41186420, 22435412, 19672108, 18619419, 50463236, 1207894271, 318898692, 18619419, 22040656, 24409204,
      22830172, 21251140, 20198452, 19145764, 17566732, 50463236, 1174339839, 318898692, 17434116, 18619419,
      21251140, 22040656, 20724796, 19672108, 35396635, 17434116, 67240452, 1157562623, 318898692, 17566732,
      18619419, 20198452, 19672108, 18619419, 18093075, 16908804, 17566732, 84017668, 1157562623, 335675908,
      17566732, 18093075, 167903748, 1140785407, 570556932, 1124008191, 570556932, 1124008191, 587334148,
      1107230975, 84017668, 34343948, 18093075, 17566732, 218235396, 18093075, 19672108, 19145764, 167903748,
      1107230975, 67240452, 17566732, 33686020, 20198452, 21251140, 17566732, 100794884, 17434116, 117572100,
      22040656, 21251140, 151126532, 1107230975, 134349316, 17566732, 20198452, 17434116, 134349316, 19145764,
      40660075, 19145764, 16908804, 17434116, 21251140, 151126532, 1107230975, 67240452, 22040656, 27040924,
      28093612, 23882859, 34343948, 19145764, 100794884, 20724796, 24935548, 26054028, 27040924, 28093612,
      46054844, 17566732, 16908804, 18619419, 134349316, 1107230975, 50463236, 17566732, 26054028, 29277628,
      29672644, 28685491, 24935548, 16908804, 17566732, 84017668, 21251140, 24409204, 27040924, 28093612,
      28685491, 29277628, 30725332, 29672644, 25396100, 18093075, 16908804, 18093075, 117572100, 1107230975,
      50463236, 23356516, 27567268, 30725332, 31778020, 31317468, 29672644, 22435412, 100794884, 26054028,
      29672644, 32830708, 67043068, 32830708, 32304364, 27040924, 23356516, 151126532, 1107230975, 33686020,
      17434116, 26054028, 66385140, 50265852, 31778020, 84017668, 18619419, 31317468, 67043068, 28685491,
      27567268, 67043068, 27567268, 151126532, 1107230975, 33686020, 18619419, 30198988, 33488636, 19145764,
      18619419, 32304364, 50265852, 19145764, 33686020, 17434116, 16908804, 21251140, 32304364, 50265852,
      24409204, 16908804, 18619419, 20724796, 50265852, 32830708, 17566732, 134349316, 1107230975, 33686020,
      22040656, 32830708, 19672108, 16908804, 26054028, 19672108, 30198988, 33488636, 26514580, 17566732,
      16908804, 18093075, 16908804, 22830172, 32830708, 33488636, 21645900, 33686020, 20724796, 26054028,
      17566732, 50265852, 19672108, 134349316, 1107230975, 33686020, 22040656, 32304364, 33686020, 20198452,
      22435412, 20198452, 33488636, 27567268, 35396635, 22040656, 21251140, 22435412, 32830708, 33488636,
      67240452, 23882859, 18093075, 50265852, 24409204, 134349316, 1107230975, 33686020, 22040656, 32304364,
      17566732, 16908804, 17434116, 21645900, 16908804, 33488636, 24409204, 50463236, 34343948, 31317468,
      33488636, 84017668, 18093075, 32304364, 33488636, 27567268, 134349316, 1107230975, 33686020, 21251140,
      32304364, 17434116, 33686020, 19672108, 16908804, 32304364, 18093075, 19997445, 21771780, 20523532,
      19538436, 17434116, 29672644, 33488636, 100794884, 32830708, 33488636, 27040924, 134349316, 1107230975,
      33686020, 17566732, 31778020, 24409204, 50463236, 18814468, 29528843, 31829001, 32683532, 81900554,
      31433993, 28220520, 18091268, 84017668, 50265852, 22040656, 134349316, 1107230975, 50463236, 29672644,
      33488636, 33686020, 24661508, 28934921, 28145674, 31568906, 49003531, 31568906, 28611334, 24400647,
      31568906, 32226315, 28740616, 18814468, 50463236, 28685491, 50265852, 17566732, 134349316, 1107230975,
      50463236, 24409204, 33488636, 26054028, 21573638, 28934921, 30381063, 32289803, 32683532, 32226315,
      65190924, 30911497, 32228364, 32949804, 32226315, 31636492, 26504201, 19997445, 30725332, 50265852,
      31778020, 167903748, 1090453759, 67240452, 30725332, 28145674, 28934921, 30972936, 31568906, 65780747,
      32228364, 32361486, 32625425, 49469996, 49731120, 32953613, 32754956, 32752651, 30911497, 30381063,
      26770996, 21049863, 167903748, 1090453759, 67240452, 26110471, 28934921, 29986311, 31433993, 31829001,
      32683532, 32226315, 49005580, 32361486, 32625425, 32625706, 32954954, 32822595, 32954900, 49730829,
      66309388, 32224022, 31105801, 17566732, 151126532, 1090453759, 50463236, 25714439, 28539143, 29854216,
      30972936, 31829001, 32289803, 32683532, 32226315, 32228364, 32361486, 32625425, 32625706, 32822595,
      32954954, 66509332, 32953613, 32954900, 49730829, 49663281, 27555594, 151126532, 1107230975, 16908804,
      19471364, 27555594, 28737034, 30381063, 31433993, 32289803, 32683532, 32289803, 32226315, 49138702,
      32625425, 32625706, 32822595, 83286548, 49730829, 32754956, 28611334, 28740616, 32228364, 26110471,
      151126532, 1107230975, 16908804, 22823689, 28145674, 29394183, 30972936, 31433993, 32289803, 49003531,
      49005580, 32361486, 32625706, 49599811, 32953613, 49732116, 49730829, 32361486, 27164164, 28083209,
      30513929, 31433993, 23743238, 151126532, 1107230975, 16908804, 23743238, 28145674, 29986311, 30972936,
      31829001, 65780747, 32228364, 32361486, 32625425, 32822595, 32953904, 32954900, 83285261, 26900235,
      29394183, 30381063, 64527368, 22956548, 167903748, 1090453759, 16908804, 17566732, 21573638, 28740616,
      31433993, 32289803, 32683532, 49003531, 32228364, 32361486, 32625425, 32625706, 49730829, 32625425,
      32361486, 32228364, 26636811, 29854216, 30381063, 64527368, 30905869, 19471364, 50463236, 18619419,
      100794884, 1090453759, 33686020, 17566732, 24661508, 25847300, 31568906, 32226315, 32881932, 32228364,
      49402922, 66179857, 32361486, 29991691, 23743238, 28737034, 30381063, 47750152, 31105801, 30972936,
      28737034, 27883562, 17566732, 50463236, 21251140, 24935548, 23356516, 17566732, 50463236, 1090453759,
      33686020, 17566732, 26378844, 24990469, 23743238, 30513929, 31636492, 32361486, 32230696, 49138702,
      31636492, 28611334, 24926986, 27619850, 28934921, 47158279, 47291145, 29986311, 29528615, 46118308,
      19145764, 50463236, 19145764, 24935548, 25396100, 24935548, 18619419, 50463236, 1073676543, 33686020,
      17434116, 29277628, 28353935, 26961413, 28145674, 27555594, 29203716, 45517832, 46238474, 29986311,
      47091208, 30905869, 30313992, 29854216, 28934921, 28675125, 29672644, 30198988, 29672644, 29277628,
      28685491, 67240452, 23882859, 42173316, 24409204, 17434116, 50463236, 1056899327, 33686020, 18619419,
      29277628, 28685491, 27429212, 26961413, 27093511, 30513929, 31044365, 30911497, 30972936, 47683085,
      47091208, 29854216, 29394183, 28671535, 28877688, 29277628, 29672644, 46976204, 29672644, 29277628,
      17566732, 50463236, 18093075, 41712764, 22830172, 17434116, 50463236, 1040122111, 50463236, 19145764,
      29277628, 28685491, 29277628, 27093511, 26306058, 28737034, 63935495, 47091208, 29394183, 28737034,
      28539143, 28607264, 28877688, 29277628, 29341092, 29277628, 29672644, 47502548, 29277628, 23882859,
      50463236, 17434116, 22830172, 23356516, 20198452, 67240452, 1040122111, 50463236, 18619419, 79609276,
      28353935, 26238983, 26697989, 77884677, 26697989, 28013061, 28675125, 79609276, 31778020, 32830708,
      33488636, 49607924, 30725332, 17434116, 184680964, 1023344895, 50463236, 18093075, 30725332, 30198988,
      62832060, 29341092, 26702382, 59793415, 27028781, 27883562, 46054844, 29341092, 29277628, 29672644,
      30725332, 32830708, 83820284, 32830708, 18619419, 167903748, 17566732, 16908804, 989790463, 67240452,
      26514580, 32830708, 31317468, 29672644, 46054844, 29672644, 146718140, 29672644, 30198988, 31778020,
      32830708, 117374716, 32304364, 17566732, 167903748, 18093075, 973013247, 34211332, 33686020, 18093075,
      32830708, 33488636, 32304364, 30198988, 180272572, 29672644, 30725332, 31778020, 32304364, 150929148,
      18093075, 201458180, 956236031, 34870291, 33686020, 30198988, 67043068, 31778020, 163495356, 30198988,
      30725332, 31778020, 49607924, 150929148, 24935548, 184680964, 17566732, 939458815, 16908804, 34343948,
      16908804, 19672108, 32830708, 83820284, 30725332, 129940924, 30725332, 31778020, 32830708, 218038012,
      19672108, 201458180, 905904383, 67240452, 17434116, 29672644, 100597500, 31778020, 30198988, 96386492,
      30725332, 32304364, 251592444, 29672644, 201458180, 889127167, 84017668, 27567268, 150929148, 32304364,
      31317468, 48555236, 49607924, 285146876, 218235396, 855572735, 100794884, 184483580, 49607924, 335478524,
      17566732, 218235396, 838795519, 84017668, 23882859, 32830708, 150929148, 32830708, 369032956, 23882859,
      17434116, 218235396, 805241087, 100794884, 30725332, 520027900, 32830708, 30198988, 17434116, 218235396,
      788463871, 100794884, 21251140, 30725332, 32830708, 486473468, 49607924, 32304364, 251789828, 754909439,
      117572100, 26054028, 29672644, 49607924, 150929148, 66385140, 234815228, 49607924, 82636012, 19145764,
      251789828, 738132223, 117572100, 27040924, 28685491, 32304364, 49607924, 100597500, 32830708, 49081580,
      31778020, 32304364, 49607924, 134151932, 66385140, 49081580, 31778020, 64871900, 31778020, 22435412,
      17434116, 251789828, 704577791, 117572100, 17566732, 27040924, 27567268, 29277628, 30198988, 31778020,
      32304364, 32830708, 67043068, 32830708, 31778020, 31317468, 31778020, 49081580, 32830708, 67043068,
      32830708, 33488636, 32304364, 31317468, 30198988, 113558724, 46054844, 30725332, 32830708, 285344260,
      687800575, 117572100, 18619419, 43818140, 29277628, 30198988, 31317468, 31778020, 100597500, 32304364,
      31317468, 32830708, 150929148, 32830708, 32304364, 31778020, 30725332, 80004292, 62832060, 29672644,
      31317468, 28685491, 50463236, 35396635, 184680964, 671023359, 117572100, 17434116, 18093075, 27567268,
      29277628, 30725332, 31778020, 32830708, 117374716, 32304364, 31778020, 218038012, 32830708, 31778020,
      31317468, 30725332, 30198988, 29672644, 46054844, 29672644, 30198988, 33488636, 23356516, 33686020,
      17566732, 22435412, 19145764, 17434116, 167903748, 654246143, 117572100, 19145764, 23882859, 30198988,
      31778020, 167706364, 49081580, 32830708, 50265852, 32830708, 150929148, 32830708, 67043068, 32830708,
      32304364, 30725332, 30198988, 29672644, 29277628, 31317468, 32830708, 17434116, 50463236, 17566732,
      21645900, 19145764, 151126532, 654246143, 50463236, 17566732, 19672108, 33686020, 18619419, 29672644,
      31778020, 32830708, 33488636, 32830708, 83820284, 32830708, 67043068, 32830708, 100597500, 32830708,
      134151932, 32830708, 83820284, 32830708, 31778020, 30198988, 29672644, 30198988, 32304364, 28685491,
      84017668, 22040656, 17566732, 151126532, 620691711, 50463236, 17434116, 19672108, 50463236, 30198988,
      32304364, 520027900, 32830708, 50265852, 32830708, 31317468, 46449860, 32830708, 22830172, 84017668,
      21645900, 17566732, 134349316, 620691711, 50463236, 20724796, 50463236, 17434116, 32830708, 83820284,
      32830708, 83820284, 49607924, 50265852, 32830708, 117374716, 32830708, 251592444, 32830708, 30725332,
      29672644, 31778020, 32830708, 50463236, 17434116, 16908804, 18619419, 20724796, 134349316, 620691711,
      50463236, 20724796, 33686020, 17566732, 28685491, 32830708, 285146876, 32830708, 167706364, 49607924,
      150929148, 32830708, 31317468, 29672644, 32830708, 17434116, 16908804, 17566732, 18619419, 19672108,
      17566732, 34870291, 134349316, 587137279, 50463236, 18093075, 17566732, 33686020, 18619419, 50265852,
      32830708, 637468412, 31778020, 32304364, 24409204, 16908804, 17566732, 19145764, 21251140, 19145764,
      17566732, 21251140, 134349316, 587137279, 50463236, 22040656, 50463236, 30198988, 285146876, 32830708,
      167706364, 32830708, 167706364, 32830708, 100597500, 31778020, 16908804, 18093075, 19672108, 22040656,
      20198452, 18093075, 20198452, 19145764, 134349316, 570360063, 33686020, 35922980, 33686020, 18093075,
      167706364, 49607924, 268369660, 32830708, 117374716, 32830708, 184483580, 18619419, 18093075, 19145764,
      19672108, 18093075, 17566732, 16908804, 22830172, 134349316, 570360063, 33686020, 22435412, 33686020,
      17566732, 23356516, 100597500, 32830708, 100597500, 32830708, 33488636, 32830708, 32304364, 117374716,
      32830708, 201260796, 32830708, 184483580, 23882859, 17566732, 18093075, 17566732, 50463236, 19145764,
      17434116, 117572100, 553582847, 50463236, 18619419, 33686020, 18093075, 67043068, 32830708, 167706364,
      49607924, 31778020, 385810172, 32830708, 117374716, 32304364, 117572100, 18619419, 117572100, 553582847,
      33686020, 19145764, 50463236, 24935548, 184483580, 32830708, 67043068, 32304364, 31317468, 83820284,
      32830708, 100597500, 32830708, 33488636, 49607924, 218038012, 32830708, 67043068, 117572100, 20198452,
      134349316, 520028415, 50463236, 22040656, 50463236, 32304364, 50265852, 32830708, 134151932, 32830708,
      33488636, 32830708, 33488636, 32304364, 31778020, 100597500, 32830708, 150929148, 32830708, 100597500,
      32830708, 117374716, 32830708, 50265852, 117572100, 22040656, 17434116, 117572100, 520028415, 33686020,
      17566732, 21251140, 33686020, 17566732, 268369660, 48555236, 100597500, 32830708, 167706364, 32830708,
      67043068, 32830708, 184483580, 117572100, 22040656, 134349316, 503251199, 50463236, 19672108, 17434116,
      33686020, 20724796, 83820284, 32830708, 67043068, 32830708, 117374716, 31317468, 31778020, 117374716,
      32830708, 117374716, 32830708, 50265852, 32830708, 117374716, 32830708, 100597500, 32830708, 117572100,
      22040656, 134349316, 503251199, 50463236, 22435412, 50463236, 30198988, 32830708, 167706364, 32830708,
      83820284, 31317468, 31778020, 150929148, 32830708, 184483580, 32830708, 184483580, 17434116, 100794884,
      19672108, 134349316, 486473983, 67240452, 21645900, 50463236, 117374716, 32830708, 167706364, 31317468,
      31778020, 32830708, 167706364, 32830708, 33488636, 49607924, 285146876, 17566732, 100794884, 18619419,
      134349316, 486473983, 50463236, 17434116, 22830172, 33686020, 18093075, 201260796, 32830708, 83820284,
      31317468, 31778020, 167706364, 32830708, 50265852, 32830708, 67043068, 32830708, 83820284, 32830708,
      83820284, 32830708, 50265852, 32830708, 18619419, 100794884, 17434116, 151126532, 452919551, 84017668,
      23882859, 33686020, 18093075, 134151932, 32830708, 150929148, 31317468, 31778020, 100597500, 32830708,
      419364604, 19145764, 84017668, 34211332, 151126532, 436142335, 16908847, 84017668, 24935548, 33686020,
      18619419, 150929148, 32830708, 134151932, 31317468, 31778020, 234815228, 32830708, 33488636, 32830708,
      83820284, 32830708, 117374716, 49607924, 33488636, 20198452, 84017668, 18619419, 167903748, 436142335,
      84017668, 18619419, 23882859, 33686020, 19672108, 285146876, 31317468, 32304364, 285146876, 32830708,
      117374716, 32830708, 117374716, 20724796, 84017668, 22040656, 167903748, 436142335, 67240452, 18093075,
      19672108, 24409204, 33686020, 20724796, 67043068, 32830708, 150929148, 66385140, 33488636, 31317468,
      32304364, 32830708, 184483580, 32830708, 33488636, 32830708, 134151932, 32830708, 67043068, 32830708,
      83820284, 21251140, 84017668, 20198452, 167903748, 436142335, 84017668, 18093075, 23356516, 18093075,
      16908804, 23356516, 100597500, 32830708, 167706364, 32830708, 31317468, 32304364, 32830708, 134151932,
      32830708, 134151932, 32830708, 117374716, 49607924, 100597500, 21251140, 67240452, 20724796, 17566732,
      167903748, 436142335, 100794884, 19672108, 20724796, 16908804, 23882859, 50265852, 32830708, 67043068,
      32830708, 150929148, 32830708, 31317468, 32830708, 117374716, 49607924, 117374716, 49607924, 167706364,
      32830708, 83820284, 19145764, 67240452, 20724796, 184680964, 436142335, 100794884, 17566732, 22435412,
      16908804, 23882859, 83820284, 32830708, 83820284, 32830708, 83820284, 49607924, 31317468, 32830708,
      218038012, 32830708, 100597500, 32830708, 201260796, 17566732, 50463236, 17566732, 18619419, 16908804,
      17566732, 17434116, 134349316, 436142335, 67240452, 17434116, 50463236, 22830172, 21251140, 251592444,
      32830708, 33488636, 31317468, 32304364, 67043068, 49607924, 134151932, 32830708, 184483580, 32830708,
      117374716, 33686020, 19145764, 18619419, 17566732, 33686020, 34343948, 19145764, 20198452, 19145764,
      18093075, 50463236, 452919551, 16908804, 18091268, 29461258, 30911497, 32226315, 29461258, 33686020,
      18093075, 25396100, 49607924, 33488636, 32830708, 117374716, 49607924, 83820284, 31317468, 32304364,
      32830708, 83820284, 32830708, 67043068, 32830708, 184483580, 32830708, 167706364, 16908804, 17566732,
      18093075, 117572100, 17566732, 20198452, 23356516, 18619419, 17434116, 16908804, 452919551, 28145674,
      30513929, 83213580, 31568906, 19997445, 16908804, 17566732, 28093612, 234815228, 49607924, 31317468,
      32830708, 83820284, 32830708, 134151932, 32830708, 83820284, 32830708, 100597500, 32830708, 83820284,
      32830708, 31778020, 17434116, 19145764, 167903748, 19672108, 22435412, 20198452, 16908804, 452919551,
      29986311, 31829001, 32683532, 83213580, 31829001, 33686020, 18093075, 31317468, 150929148, 32830708,
      83820284, 32830708, 31317468, 32830708, 100597500, 49607924, 50265852, 32830708, 268369660, 31435842,
      32289803, 32224022, 32289803, 32224022, 25059852, 167903748, 17566732, 19672108, 20198452, 18093075,
      16908804, 436142335, 28934921, 30972936, 31829001, 116768012, 30911497, 19997445, 16908804, 18619419,
      24409204, 32830708, 67043068, 32830708, 134151932, 32830708, 31317468, 50265852, 49607924, 67043068,
      32830708, 251592444, 32830708, 50265852, 31896383, 31829001, 32953613, 49732116, 32953613, 28085252,
      167903748, 18093075, 19145764, 18093075, 17434116, 32224022, 436142335, 29854216, 31433993, 31829001,
      32683532, 116768012, 30450701, 33686020, 18093075, 29277628, 150929148, 49607924, 50265852, 31317468,
      32304364, 50265852, 32830708, 67043068, 32830708, 167706364, 32830708, 134151932, 31435842, 31433993,
      32881932, 32752651, 49532172, 25059852, 167903748, 19145764, 17566732, 16908804, 22956548, 32754956,
      32953613, 402587903, 29394183, 30381063, 31433993, 32224022, 133545228, 32226315, 21049863, 33686020,
      18093075, 26054028, 150929148, 32830708, 50265852, 31317468, 32304364, 150929148, 49607924, 251592444,
      31896383, 31433993, 49659148, 32752651, 32228364, 22823689, 201458180, 18091268, 30450701, 32754956,
      32953613, 30911497, 285147391, 28607264, 45514250, 28671535, 28539143, 28607264, 30381063, 30972936,
      31829001, 32224022, 150322444, 30911497, 50463236, 17566732, 21251140, 32304364, 33488636, 32830708,
      134151932, 49607924, 50265852, 32830708, 167706364, 49607924, 184483580, 32030046, 31433993, 32683532,
      32881932, 32226315, 31568906, 24661508, 17434116, 184680964, 30513929, 32752651, 32226315, 32228364,
      32226315, 234815743, 28539143, 28607264, 30381063, 47683085, 30381063, 46238474, 30381063, 30972936,
      31829001, 32683532, 167099660, 32752651, 27619850, 50463236, 17566732, 19672108, 32830708, 117374716,
      32830708, 218038012, 32830708, 234815228, 32830708, 31372380, 30972936, 32683532, 32881932, 31568906,
      31433993, 27619850, 18091268, 167903748, 19997445, 32289803, 32226315, 32683532, 49659148, 234815743,
      30381080, 30972936, 31433993, 48606217, 31433993, 31829001, 31433993, 31829001, 32289803, 32683532,
      200654092, 31636492, 27555594, 33686020, 17434116, 16908804, 17566732, 26054028, 218038012, 32830708,
      184483580, 32830708, 83820284, 32830708, 50265852, 30198988, 29672644, 31372380, 30972936, 32683532,
      32226315, 31829001, 30972936, 28539143, 25647109, 17566732, 134349316, 26961413, 30381063, 31568906,
      32289803, 32226315, 32683532, 31829001, 218038527, 28539143, 30905869, 31433993, 32224022, 49067019,
      32224022, 48606217, 49460748, 217431308, 32228364, 30450701, 84017668, 17566732, 28093612, 117374716,
      32830708, 117374716, 32830708, 33488636, 32830708, 234815228, 31778020, 46449860, 31435842, 30972936,
      49067019, 31829001, 30972936, 28934921, 28145674, 21573638, 100794884, 19471364, 26961413, 29854216,
      30972936, 31568906, 49460748, 32881932, 32683532, 218038527, 28737034, 31105801, 31829001, 32289803,
      49460748, 32881932, 32226315, 49460748, 217431308, 32226315, 32361486, 31636492, 20982791, 84017668,
      17566732, 23882859, 150929148, 49607924, 100597500, 49607924, 50265852, 49607924, 134151932, 31317468,
      46449860, 30846552, 30905869, 32289803, 48606217, 31105801, 29986311, 28934921, 28145674, 25714439,
      23413511, 38350854, 24661508, 27553029, 28145674, 28737034, 30905869, 31433993, 32289803, 32226315,
      32683532, 49659148, 218038527, 28607264, 30972936, 31829001, 49460748, 318094604, 32226315, 32361486,
      30513929, 18814468, 84017668, 17434116, 20198452, 32830708, 67043068, 32830708, 150929148, 32830708,
      218038012, 32830708, 30725332, 46449860, 29925964, 30972936, 31829001, 32289803, 31829001, 31433993,
      30381063, 29986311, 29394183, 45712137, 28737034, 62489353, 29986311, 30513929, 31829001, 32289803,
      99990796, 30513929, 201261311, 28737034, 30972936, 31829001, 32683532, 334871820, 32226315, 32752651,
      31636492, 28737034, 117572100, 19672108, 251592444, 32830708, 67043068, 32830708, 134151932, 30725332,
      46449860, 29925964, 30381080, 31829001, 32289803, 31829001, 31433993, 30972936, 30381063, 47091208,
      46631432, 46763527, 30381063, 30972936, 31829001, 32683532, 116768012, 32224022, 30381080, 184484095,
      27950602, 30972936, 31829001, 32683532, 368426252, 32361486, 31568906, 18814468, 117572100, 26054028,
      134151932, 32830708, 301924092, 31317468, 46449860, 29135943, 29461258, 30972936, 48606217, 32289803,
      31433993, 31105801, 47750152, 47158279, 30513929, 30972936, 31105801, 31829001, 32289803, 116768012,
      32226315, 32683532, 32224022, 184484095, 28737034, 30972936, 31433993, 32289803, 351649036, 32226315,
      32752651, 32228364, 28740616, 117572100, 19145764, 83820284, 32830708, 100597500, 49607924, 67043068,
      32830708, 167706364, 31778020, 46449860, 29135943, 28934921, 31433993, 31829001, 49067019, 48606217,
      48211209, 64660233, 31433993, 31829001, 32289803, 32683532, 150322444, 32683532, 30972936, 167706879,
      28737034, 30905869, 31433993, 32224022, 32683532, 351649036, 32226315, 32752651, 31568906, 28934921,
      100794884, 17566732, 385810172, 49607924, 33488636, 32829150, 46449860, 27883562, 28934921, 30972936,
      31433993, 49460748, 32289803, 32683532, 115715081, 32289803, 32683532, 167099660, 49003531, 32289803,
      167706879, 30381080, 30972936, 32289803, 32683532, 385203468, 32361486, 30972936, 100794884, 17566732,
      268369660, 32830708, 83820284, 32830708, 83820284, 32304364, 30198988, 29277628, 26306058, 28934921,
      30972936, 31829001, 32683532, 49659148, 32683532, 99398667, 32683532, 32289803, 32881932, 32683532,
      167099660, 32683532, 32881932, 32224022, 29528615, 134152447, 30313992, 30972936, 32289803, 32683532,
      385203468, 49005580, 26110471, 84017668, 19672108, 285146876, 32830708, 150929148, 32830708, 29341092,
      18093075, 26306058, 29394183, 30972936, 31829001, 32289803, 32881932, 133346828, 66436364, 32683532,
      167099660, 32683532, 66436364, 28607264, 117375231, 30313992, 30905869, 32224022, 32683532, 401980684,
      32361486, 30450701, 25647109, 50463236, 24409204, 67043068, 32830708, 100597500, 32830708, 83820284,
      32830708, 201260796, 29277628, 17566732, 16908804, 26238983, 28934921, 30972936, 31829001, 32683532,
      452312332, 32226315, 100598015, 30313992, 30972936, 31829001, 32683532, 368426252, 32683532, 32881932,
      49005580, 30381063, 21251140, 26514580, 134151932, 32830708, 67043068, 32830708, 100597500, 32830708,
      167706364, 28093612, 50463236, 26238983, 28934921, 31105801, 31829001, 49460748, 435535116, 32683532,
      31105801, 83820799, 30313992, 30972936, 31829001, 49460748, 32881932, 32683532, 351649036, 32226315,
      32228364, 31636492, 27950602, 31317468, 184483580, 32830708, 100597500, 32830708, 83820284, 49607924,
      67043068, 22040656, 50463236, 17434116, 26238983, 28934921, 31105801, 31829001, 32289803, 32683532,
      385203468, 32683532, 32881932, 32683532, 32224022, 30972936, 67043583, 28737034, 30313992, 30972936,
      32683532, 435535116, 49005580, 30972936, 24400647, 301924092, 32830708, 134151932, 26514580, 67240452,
      18091268, 26238983, 28934921, 31433993, 31829001, 32683532, 418757900, 32683532, 32224022, 31433993,
      30381080, 67043583, 28737034, 29854216, 30972936, 32289803, 32683532, 418757900, 32226315, 32228364,
      30911497, 28934921, 234815228, 32830708, 117374716, 32830708, 67043068, 19672108, 84017668, 19471364,
      25714439, 28737034, 31433993, 31829001, 32683532, 385203468, 49460748, 32224022, 31433993, 30972936,
      83820799, 29394183, 30381063, 31829001, 32881932, 32683532, 368426252, 32683532, 32881932, 32683532,
      32881932, 31636492, 31568906, 30381063, 23743238, 30725332, 67043068, 32830708, 167706364, 32830708,
      117374716, 19145764, 117572100, 19997445, 25647109, 28737034, 31105801, 32289803, 32683532, 385203468,
      32683532, 31433993, 30972936, 30313992, 83820799, 28539143, 29394183, 30972936, 32683532, 435535116,
      49460748, 31568906, 31044365, 30513929, 26306058, 18814468, 32830708, 251592444, 32830708, 50265852,
      28093612, 17566732, 134349316, 20456965, 25647109, 28737034, 31105801, 31829001, 32683532, 334871820,
      49460748, 32224022, 31433993, 30972936, 30313992, 100598015, 29394183, 29854216, 31829001, 32289803,
      452312332, 32683532, 31829001, 31433993, 30972936, 28013061, 24661508, 18091268, 20198452, 30198988,
      201260796, 31317468, 27040924, 17566732, 184680964, 21573638, 26238983, 28934921, 31105801, 31829001,
      49460748, 284540172, 32683532, 32224022, 31433993, 30972936, 30905869, 29854216, 134152447, 29854216,
      30313992, 31433993, 31829001, 66237964, 32881932, 49460748, 351649036, 32683532, 32289803, 31433993,
      30972936, 28145674, 25647109, 18093075, 33686020, 19145764, 21251140, 26514580, 29277628, 30725332,
      30198988, 28093612, 27040924, 25396100, 19145764, 17566732, 218235396, 18091268, 21573638, 26961413,
      28934921, 30972936, 31829001, 32683532, 234208524, 83015180, 31829001, 30972936, 30381080, 29854216,
      167706879, 29394183, 29854216, 30972936, 31433993, 48606217, 32224022, 32683532, 32224022, 32683532,
      32881932, 32683532, 318094604, 32226315, 32289803, 31105801, 30972936, 28539143, 26238983, 21573638,
      436339204, 18814468, 22755845, 27093511, 28737034, 30972936, 31829001, 32683532, 200654092, 32683532,
      65778454, 31829001, 30972936, 30381063, 28145674, 201261311, 28737034, 29854216, 29986311, 30381063,
      30972936, 31433993, 82160649, 32289803, 32224022, 66237964, 49659148, 32683532, 217431308, 32683532,
      32289803, 30972936, 30381063, 28013061, 26171908, 22230534, 436339204, 18814468, 22755845, 26961413,
      28737034, 30513929, 31433993, 32224022, 32683532, 133545228, 32683532, 32881932, 32683532, 32289803,
      48606217, 31105801, 30905869, 29394183, 24399394, 218038527, 28539143, 28737034, 46171399, 29986311,
      30381063, 47683085, 47750152, 48211209, 48606217, 32289803, 32683532, 32224022, 49659148, 49460748,
      32881932, 32683532, 83213580, 32683532, 49659148, 32683532, 31829001, 30513929, 29854216, 27553029,
      25647109, 23084549, 436339204, 19471364, 22755845, 26697989, 28539143, 30313992, 30972936, 32289803,
      49460748, 83213580, 66237964, 32224022, 31829001, 31433993, 47750152, 30313992, 29394183, 285147391,
      26238983, 27093511, 27553029, 44790277, 28539143, 28737034, 29394183, 29854216, 29986311, 29854216,
      47158279, 30972936, 64988425, 31829001, 32224022, 49460748, 66436364, 32683532, 49659148, 32224022,
      31829001, 30972936, 29854216, 28539143, 26697989, 25383428, 22755845, 436339204, 19471364, 22230534,
      26171908, 28013061, 29394183, 30381063, 31433993, 32289803, 66237964, 32881932, 66237964, 48606217,
      30972936, 30905869, 29854216, 29394183, 25383428, 352256255, 26238983, 26697989, 26961413, 44790277,
      28539143, 45514250, 28934921, 29394183, 29854216, 29461258, 47158279, 31105801, 31433993, 31829001,
      32224022, 116569612, 32289803, 31433993, 30381063, 29394183, 27553029, 26171908, 24661508, 22362886,
      436339204, 19471364, 21573638, 25383428, 26961413, 28539143, 29854216, 30972936, 31433993, 32224022,
      32289803, 32224022, 32683532, 32289803, 48606217, 30972936, 30905869, 30313992, 29394183, 28539143,
      26238983, 436142335, 24399394, 25647109, 43475205, 43738629, 44330245, 28145674, 28539143, 28934921,
      29394183, 30381063, 30905869, 47750152, 31829001, 64988425, 30972936, 29854216, 28737034, 27553029,
      26171908, 24661508, 23413511, 21573638, 100794884, 268370175, 84017668, 18814468, 20982791, 24398084,
      26697989, 28013061, 28737034, 29986311, 30972936, 64988425, 31829001, 31433993, 30972936, 30381063,
      29854216, 28934921, 28013061, 26238983, 520028415, 23413511, 24661508, 25383428, 42424325, 26697989,
      26961413, 27553029, 28145674, 28737034, 28934921, 29394183, 29986311, 30381063, 47683085, 30313992,
      29394183, 28539143, 28013061, 26171908, 25383428, 23872773, 22755845, 19471364, 16908804, 452919551,
      20982791, 24398084, 26171908, 27553029, 28539143, 28934921, 29461258, 80712711, 29986311, 29394183,
      28934921, 28539143, 28013061, 25714439, 587137279, 22230534, 23084549, 24661508, 25383428, 25647109,
      26238983, 26961413, 27093511, 27619850, 45316359, 62291466, 28013061, 26697989, 26171908, 25383428,
      24398084, 23084549, 21573638, 17434116, 469696767, 20982791, 23084549, 25383428, 26961413, 27553029,
      45316359, 45712137, 29394183, 45712137, 45316359, 26961413, 25647109, 687800575, 22230534, 24398084,
      24990469, 25647109, 42949124, 26697989, 42949124, 25383428, 41175300, 23084549, 22755845, 20982791,
      520028415, 21573638, 22755845, 25383428, 26697989, 77884677, 28013061, 44330245, 26961413, 26238983,
      23872773, 738132223, 22230534, 23872773, 41175300, 41438724, 57952516, 23084549, 22230534, 21573638,
      536805631, 20456965, 21573638, 23084549, 24661508, 26171908, 26697989, 26961413, 27093511, 26961413,
      43475205, 24661508, 23872773, 805241087, 21573638, 22755845, 23084549, 39533061, 22230534, 21573638,
      20982791, 587137279, 20982791, 21573638, 22230534, 23084549, 40649989, 23413511, 23084549, 22230534,
      889127167, 20982791, 20456965, 671023359, 88091655, 2097086719,
  };

  /**
   * Runs the game outside a browser. The frame is packed and shown first because createImage for
   * an offscreen image only works once the component is displayable; init and start are then
   * called by hand in the order a browser would use.
   */
  public static void main(String args[]) {
    Frame f = new Frame("Iceberg");
    Iceberg iceberg = new Iceberg();
    f.add(iceberg, BorderLayout.CENTER);
    f.pack();
    f.show();
    iceberg.init();
    iceberg.start();
  }

  /**
   * constructor builds the control panel widgets.
   */
  public Iceberg() {
    // LOADING keeps paint away from the back buffer, which does not exist until init() runs.
    gameStatus = STATUS_LOADING;
    setBackground(Color.white);
    setLayout(new BorderLayout());

    // Title panel at the top
    controlPanel = new Panel();
    controlPanel.setLayout(new BorderLayout());
    // The panel sits in the NORTH region; run shows it only while the cursor is in the top 20
    // pixels.
    add(controlPanel, BorderLayout.NORTH);

    // Goes in the title panel on the left
    Panel p1 = new Panel();
    p1.setLayout(new BorderLayout());
    controlPanel.add(p1, BorderLayout.CENTER);

    // Stats Button
    statsCheckbox = new Checkbox("Stats");
    p1.add(statsCheckbox, BorderLayout.WEST);

    // Level Order & Choice of levels 
    levelChoice = new Choice();
    // One entry per level in array order, labelled with the level's first string, so entry i is
    // level i for init(int) and levelChoice.select alike.
    for (int i = 0; i < tileStrings.length; i++) {
      levelChoice.addItem("level " + tileStrings[i][0]);
    }
    p1.add(levelChoice, BorderLayout.EAST);

    // Goes in title panel on the right
    p1 = new Panel();
    // GridLayout() with no arguments puts the buttons in one row, in the order they are added.
    p1.setLayout(new GridLayout());
    controlPanel.add(p1, BorderLayout.EAST);

    // Previous level button
    previousButton = new Button("Previous");
    p1.add(previousButton, BorderLayout.EAST);

    // Restart level button
    restartButton = new Button("Restart");
    p1.add(restartButton, BorderLayout.EAST);

    // Next level button
    nextButton = new Button("Next");
    p1.add(nextButton, BorderLayout.EAST);

    // Solve button
    solveButton = new Button("Solve");
    // The Solve button is always created but only added to the panel when allowSolve is true, so
    // otherwise it never generates events.
    if (allowSolve) p1.add(solveButton, BorderLayout.EAST);

    // Exit button
    exitButton = new Button("Exit");
    p1.add(exitButton, BorderLayout.EAST);

    validate();
  }

  /**
   * Creates the offscreen buffer and decodes the penguin bitmap.
   */
  public void init() {
    // Full board size; paint draws every frame into it through offGraphics.
    offImage = createImage(TOTAL_WIDTH, TOTAL_HEIGHT);
    offGraphics = offImage.getGraphics();

    // Extract bitmap penguin image from data above
    int index = 0;
    // One int per pixel, 100 wide by 125 high, filled row by row; the run lengths in penguinString
    // together must not exceed these 12500 entries.
    int[] bits = new int[100 * 125];
    for (int w = 0; w < penguinString.length; w++) {
      // The top byte is the run length, so an entry whose top byte is 3 writes its colour to three
      // consecutive pixels. Every entry is positive, so the signed shift yields a count from 0 to
      // 127.
      int count = penguinString[w] >> 24;
      // OR-ing in 0xff000000 replaces the length byte with full opacity, leaving the 24-bit RGB
      // colour of the run.
      int color = penguinString[w] | 0xff000000;
      for (int j = 0; j < count; j++) {
        // Watch out for that ugly magenta pixel!
        if (color == 0xffff00ff) {
          // Pure magenta pixels become 0, fully transparent in the default ARGB model of
          // MemoryImageSource, so the penguin is drawn without a coloured box around it.
          bits[index + j] = 0;
        } else {
          bits[index + j] = color;
        }
      }
      index += count;
    }
    // Width 100 with a scan stride of 100, so row r starts at bits[r * 100].
    penguinImage = createImage(new MemoryImageSource(100, 125, bits, 0, 100));
  }

  public void start() {
    // init(0) builds level 0 and leaves the status at PLAYING; it is overwritten with INTRO right
    // after so the first level opens with the tutorial.
    init(0);

    // Break out of initial screen - game is ready
    gameStatus = STATUS_INTRO;

    // Start the animation thread
    animationThread = new Thread(this);
    // Replacing animationThread makes the loop condition of any older thread fail on its next
    // pass, so only the newest thread keeps ticking.
    animationThread.start();
  }

  public void stop() {
    // run sees this on its next pass and returns, ending the animation thread. start() creates a
    // new thread, and one that has not yet seen the stop ends anyway, as it is no longer current.
    gameStatus = STATUS_STOP;
  }

  public void run() {
    // Each pass is one tick; the loop ends after stop() or once start() has made a newer thread.
    while (gameStatus != STATUS_STOP && animationThread == Thread.currentThread()) {
      // Sharks and snowflakes advance on every tick whatever the status, including on the intro
      // and win screens.
      runSharks();
      runSnowflakes();
      gameCounter++;
      talkCounter++;
      // Past 500 ticks of at least 100 ms, roughly 50 seconds, the intro ends on its own without a
      // click; gameCounter restarts so play-phase timing counts from zero.
      if (gameCounter > 500 && gameStatus == STATUS_INTRO) {
        gameStatus = STATUS_PLAYING;
        gameCounter = 0;
        talk();
      }

      // Every 1000 ticks talk() resets talkCounter and picks new lines, so the penguin and momma
      // balloons reappear at ticks 999, 1999 and so on.
      if (gameCounter % 1000 == 999) {
        talk();
      }

      // winTime follows the clock until the win and then freezes. Once the current time is 10 s
      // past it, the next level is built; on the last level init(int) rejects the number, so the
      // win screen stays.
      if (gameStatus != STATUS_DONE) {
        winTime = System.currentTimeMillis();
      } else if (System.currentTimeMillis() > winTime + 10000) {
        // User has won and they've been clapped at for long enough - next level
        init(levelNumber + 1);
      }

      // Show the menu bar while the cursor is near the top and hide it
      // otherwise (to make room to show the pictures better)
      if (cursorY < 20) {
        // cursorY only changes on plain mouse moves, so the panel keeps its state during drags.
        controlPanel.show();
      } else {
        controlPanel.hide();
      }

      // repaint goes through update, which calls paint directly without clearing first.
      repaint();

      // Go kip for a while.  This delay controls the animation speed
      try {
        // This sleep sets the length of a tick, the unit of every counter in run and paint; an
        // interrupt is printed and the loop continues.
        Thread.sleep(100);
      } catch (Exception e) {
        System.out.println(e);
      }
    }
  }

  /**
   * Reports exactly the board size; main's pack sizes the frame from it.
   */
  public Dimension getPreferredSize() {
    return new Dimension(TOTAL_WIDTH, TOTAL_HEIGHT);
  }

  /**
   * Widget actions become calls to init(int) with a level number; mouse presses and drags are
   * routed by gameStatus, and every event is then passed on to the superclass as well.
   */
  public boolean handleEvent(Event event) {
    event.x += OFFSET;
    event.y += OFFSET;

    if (event.id == Event.ACTION_EVENT) {
      if (event.target == levelChoice) {
        // The selected index is the level number because the Choice lists levels in array order.
        init(levelChoice.getSelectedIndex());
      } else if (event.target == previousButton) {
        // At level 0 this asks for -1, which init(int) ignores; Previous is also disabled there.
        init(levelNumber - 1);
      } else if (event.target == restartButton) {
        init(levelNumber);
      } else if (event.target == nextButton) {
        init(levelNumber + 1);
      } else if (event.target == solveButton) {
        solve(); // this is an experimental part of the Iceberg game
                 // that is not exposed in the product
      } else if (event.target == exitButton) {
        // Hides the component and its parent frame before ending the whole process.
        hide();
        getParent().hide();
        System.exit(0);
      }
    } else if (event.id == Event.MOUSE_DOWN && gameStatus == STATUS_INTRO) {
      // A press during the intro skips the rest of it; the board for level 0 is already built by
      // start(), and talk() restarts the balloon timing for play.
      gameStatus = STATUS_PLAYING;
      gameCounter = 0;
      talk();
    } else if (event.id == Event.MOUSE_DOWN && gameStatus == STATUS_PLAYING) {
      // A press only records which iceberg and square were hit; icebergs move on the following
      // drag events.
      pickIceberg(event.x, event.y);
    } else if (event.id == Event.MOUSE_DRAG && gameStatus == STATUS_PLAYING) {
      // Each drag event moves the picked iceberg at most one square, so a fast drag across several
      // squares moves it one square per event as pickedX and pickedY follow it.
      pushIceberg(event.x, event.y);
    } else if (event.id == Event.MOUSE_MOVE) {
      // Only plain moves update cursorY; drags leave it unchanged.
      cursorY = event.y;
    }
    return super.handleEvent(event);
  }

  /**
   * Overridden so that repaint does not clear the component first; paint covers the whole board by
   * copying the back buffer, so no clearing is needed.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * paint draws the board, icebergs, penguin and messages into the
   * offscreen image and then copies it to the screen.
   */
  public void paint(Graphics g) {
    // While a level is being built only the background of the earlier level, if any, is drawn
    // straight to the screen; the back buffer is not touched.
    if (gameStatus == STATUS_LOADING) {
      if (backgroundImage != null) {
        g.drawImage(backgroundImage, 0, 0, this);
      }
      g.setColor(Color.cyan);
      // The note starts at pixel (256, 256), the middle of the 512-pixel board.
      g.drawString("loading...", 256, 256);
      return;
    }

    // Draw the backgound as an image
    offGraphics.drawImage(backgroundImage, 0, 0, this);

    // Draw the shark fins
    paintSharks(offGraphics);

    // Draw the icebergs
    paintIcebergs(offGraphics);

    // Draw the little penguin
    offGraphics.drawImage(penguinImage, penguinX * TILE_SIZE + OFFSET + TILE_SIZE / 8, penguinY * TILE_SIZE + OFFSET, 40, 40, this);

    // Draw the red arrow directing penguin to his mom
    paintArrow(offGraphics);

    // Draw overflying snowflakes
    paintSnowflakes(offGraphics);

    // Draw stats and messages through a text box
    if (statsCheckbox.getState() || gameStatus == STATUS_DONE) {
      // Shows moves and whole seconds from the level's start to winTime: 7 moves and a win 42.7 s
      // after startTime read "7 mvs / 42 sec". After a win it is always shown, ticked or not.
      paintInformation(moves + " mvs / " +
                       ((winTime - startTime) / 1000) + " sec",
                       TILE_SIZE + OFFSET,
                       TOTAL_HEIGHT - TILE_SIZE + OFFSET, offGraphics);
    }

    // During the intro talkCounter counts ticks since start() built level 0, and each caption is
    // shown for a window of those ticks; windows overlap, so for example both of the first two
    // captions are on screen from tick 31 to 59.
    if (gameStatus == STATUS_INTRO) {
      // To make room for the control panel when it appears
      offGraphics.setColor(Color.black);
      // A black strip over the top 20 pixels, the same height at which run shows the control
      // panel.
      offGraphics.fillRect(0, 0, TOTAL_WIDTH, 20);

      // Little hints nortification in the top black bar region
      offGraphics.setColor(Color.white);
      offGraphics.drawString("... Click anywhere Below to Begin Playing, or up Here for more Options ...",15,15);
      // Initial appearance moving through the game elements
      if (talkCounter < 60) {
        paintInformation("Poor Little Penguin...",
               TILE_SIZE + OFFSET,
               TILE_SIZE * 2 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 30 && talkCounter < 60) {
        paintInformation("Stranded on an Iceberg so Far from Home...",
               TILE_SIZE * 2 + OFFSET,
               TILE_SIZE * 2 + OFFSET + TILE_SIZE / 2,
               offGraphics);
      }
      if (talkCounter > 60 && talkCounter < 120) {
        paintInformation("We'll Help you Little Penguin...",
               TILE_SIZE + OFFSET,
               TILE_SIZE * 5 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 90  && talkCounter < 120) {
        paintInformation("We'll Help you get Home...",
               TILE_SIZE + OFFSET,
               TILE_SIZE * 6 + OFFSET,
               offGraphics);
      }
      // The penguin's balloons are anchored on its square, so they follow it when level 0's
      // iceberg is moved during the intro.
      if (talkCounter > 120 && talkCounter < 150) {
        paintBalloon("I can't Swim home...",
               penguinX * TILE_SIZE + OFFSET,
               penguinY * TILE_SIZE + OFFSET,
               offGraphics);
      }
      if (talkCounter > 150 && talkCounter < 180) {
        paintBalloon("The Orcas will Eat me!",
               penguinX * TILE_SIZE + OFFSET,
               penguinY * TILE_SIZE + OFFSET,
               offGraphics);
      }
      if (talkCounter > 180 && talkCounter < 240) {
        paintInformation("Maybe we can Move the Iceberg instead.",
               TILE_SIZE + OFFSET,
               TILE_SIZE * 2 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 210 && talkCounter < 240) {
        paintBalloon("How?",
               penguinX * TILE_SIZE + OFFSET,
               penguinY * TILE_SIZE + OFFSET,
               offGraphics);
      }
      if (talkCounter > 240 && talkCounter < 300) {
        paintInformation("We'll use our Mouse to Drag the icebergs where we want them.",
               TILE_SIZE + OFFSET,
               TILE_SIZE * 2 + OFFSET,
               offGraphics);
      }
      // This balloon is anchored two squares left of the penguin rather than on its square.
      if (talkCounter > 270 && talkCounter < 300) {
        paintBalloon("That must be a Really Big Mouse!",
               (penguinX - 2) * TILE_SIZE + OFFSET,
               penguinY * TILE_SIZE + OFFSET,
               offGraphics);
      }
      if (talkCounter > 300 && talkCounter < 360) {
        paintInformation("For this Trivial Example we will Click on the Iceberg...",
               TILE_SIZE + OFFSET,
               TILE_SIZE * 2 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 310 && talkCounter < 360) {
        paintInformation("...the one with our Penguin on it, of course...",
               TILE_SIZE * 2 + OFFSET,
               TILE_SIZE * 3 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 320 && talkCounter < 360) {
        paintInformation("...and Drag it through the Opening on the Right...",
               TILE_SIZE * 3 + OFFSET,
               TILE_SIZE * 4 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 360 && talkCounter < 420) {
        paintInformation("Are you Ready?",
               TILE_SIZE * 5 + OFFSET,
               TILE_SIZE * 6 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 390 && talkCounter < 420) {
        paintBalloon("  YES!  ",
               penguinX * TILE_SIZE + OFFSET,
               penguinY * TILE_SIZE + OFFSET,
               offGraphics);
      }
      if (talkCounter > 420 && talkCounter < 480) {
        paintInformation("Then Call to your Little Penguin Friends on the Shore!",
               TILE_SIZE * 2 + OFFSET,
               TILE_SIZE * 4 + OFFSET,
               offGraphics);
      }
      if (talkCounter > 450 && talkCounter < 480) {
        paintInformation("Let them know you're COMING HOME!",
               TILE_SIZE * 3 + OFFSET,
               TILE_SIZE * 5 + OFFSET,
               offGraphics);
      }

    } else if (gameStatus == STATUS_PLAYING) {
      // While playing, the penguin's plea shows for ticks 0 to 29 after talk() and momma's reply
      // on the home square for ticks 31 to 59; tick 30 and anything past 59 show neither.
      if (talkCounter < 30) {
        paintBalloon(penguinSays,
               penguinX * TILE_SIZE + OFFSET,
               penguinY * TILE_SIZE + OFFSET,
               offGraphics);
      } else if (talkCounter > 30 && talkCounter < 60) {
        paintBalloon(mommaSays,
               homeX * TILE_SIZE + OFFSET,
               homeY * TILE_SIZE + OFFSET,
               offGraphics);
      }
    } else if (gameStatus == STATUS_DONE) {
      // After a win the happy line is always shown; the narrator line joins it once 5 s have
      // passed since winTime froze, and run moves on at 10 s.
      paintBalloon(happyPenguinSays,
               penguinX * TILE_SIZE + OFFSET,
               penguinY * TILE_SIZE + OFFSET,
               offGraphics);

      if (System.currentTimeMillis() > winTime + 5000) {
        paintInformation(finalNarratorSays,
               TILE_SIZE * 2 + OFFSET,
               TILE_SIZE * 2 + OFFSET,
               offGraphics);
      }
    }

    // The finished frame is copied to the screen in one draw.
    g.drawImage(offImage, 0, 0, this);
  }

  /**
   * Draws a red arrow on the home square pointing out of the board. Each of four points is skipped
   * when the home lies on the matching edge, leaving a triangle whose tip faces that edge. For
   * home (7, 3) the left point is dropped and the triangle is (492, 224), (480, 236), (480, 211),
   * tip to the right, with a 12-pixel square at (473, 217) as the shaft.
   */
  private void paintArrow(Graphics g) {
    Polygon arrow = new Polygon();
    if (homeX != 0) {
      arrow.addPoint((int) ((homeX + 0.7) * TILE_SIZE + OFFSET),
        (int) ((homeY + 0.5) * TILE_SIZE + OFFSET));
    }
    if (homeY != 0) {
      arrow.addPoint((int) ((homeX + 0.5) * TILE_SIZE + OFFSET),
        (int) ((homeY + 0.7) * TILE_SIZE + OFFSET));
    }
    if (homeX != 7) {
      arrow.addPoint((int) ((homeX + 0.3) * TILE_SIZE + OFFSET),
        (int) ((homeY + 0.5) * TILE_SIZE + OFFSET));
    }
    if (homeY != 7) {
      arrow.addPoint((int) ((homeX + 0.5) * TILE_SIZE + OFFSET),
        (int) ((homeY + 0.3) * TILE_SIZE + OFFSET));
    }
    g.setColor(Color.red);
    g.fillPolygon(arrow);
    g.fillRect((int) ((homeX + 0.4) * TILE_SIZE + OFFSET),
      (int) ((homeY + 0.4) * TILE_SIZE + OFFSET),
      TILE_SIZE * 3 / 16, TILE_SIZE * 3 / 16);
  }

  private void paintIcebergs(Graphics g) {
    // Bobbing: the vertical offset ((gameCounter + i) / 10) % 2 lowers an iceberg by one pixel for
    // 10 ticks and then rests it for 10, with the phase shifted by its slot so neighbouring
    // icebergs bob out of step; slot 0 is lowered while gameCounter is 10 to 19.
    for (int i = 0; i < LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1; i++) {
      // Just ignore blocks with no height, width, not allocated
      if (icebergImage[i] == null) {
        continue;
      }

      // This makes the blocks look like they're rocking back and forth on it.
      int bump = ((gameCounter + i) / 10) % 2;

      // Draw the iceberg
      g.drawImage(icebergImage[i],
        icebergX[i] * TILE_SIZE + OFFSET,
        icebergY[i] * TILE_SIZE + OFFSET + bump,
        this);
    }
  }

  /**
   * Draws a cyan rounded box with a black frame around the message; the box extends 4 pixels
   * beyond the text on every side, so (x, y) is roughly the top-left of the text rather than its
   * baseline.
   */
  private void paintInformation(String message, int x, int y, Graphics og) {
    int border = 4;
    FontMetrics metrics = og.getFontMetrics();
    int fontWidth = metrics.stringWidth(message);
    int fontHeight = metrics.getHeight();

    og.setColor(Color.cyan);
    og.fillRoundRect(x - border, y - border,
                     fontWidth + 2 * border,
                     fontHeight + 2 * border, 10, 10);

    og.setColor(Color.black);
    og.drawRoundRect(x - border, y - border,
                     fontWidth + 2 * border,
                     fontHeight + 2 * border, 10, 10);
    // The baseline sits fontHeight - 4 below y; with a 15-pixel font the box spans y - 4 to y + 19
    // and the baseline is at y + 11.
    og.drawString(message, x, y + fontHeight - border);
  }

  /**
   * Draws a blue oval with a white outline and the message, placed half a square up and left of
   * (x, y), which callers pass as the top-left corner of the speaker's square. The oval is 1.5
   * times the text width wide and twice the font height tall.
   */
  private void paintBalloon(String message, int x, int y, Graphics og) {
    FontMetrics metrics = og.getFontMetrics();
    int fontWidth = metrics.stringWidth(message);
    int fontHeight = metrics.getHeight();

    x -= TILE_SIZE / 2;
    y -= TILE_SIZE / 2;

    // Near the left or top edge the balloon is pushed back by a whole square; a speaker in column
    // 0 gives x = -32, moved to 32.
    if (x <= 0) {
      x += TILE_SIZE;
    }
    if (y <= 0) {
      y += TILE_SIZE;
    }

    og.setColor(Color.blue);
    og.fillOval(x, y, fontWidth * 3 / 2, 2 * fontHeight);

    og.setColor(Color.white);
    og.drawOval(x, y, fontWidth * 3 / 2, 2 * fontHeight);
    // Centres the text across the oval: a 100-pixel message in a 150-pixel oval starts 25 pixels
    // in, with its baseline 1.25 font heights down.
    og.drawString(message, x + (fontWidth * 3 / 2 - fontWidth) / 2,
            y + fontHeight * 5 / 4);
  }

  /**
   * Sets up the given level: reads its layout, randomly flips and rotates
   * it, and draws the background and iceberg images.  Numbers outside the
   * list of levels are ignored.
   */
  public void init(int num) {
    // Numbers out of range, such as -1 from Previous at level 0 or one past the end after winning
    // the last level, return before anything changes, leaving the board and status as they were.
    if (num < 0 || num > tileStrings.length - 1) {
      return;
    }

    // From here until the end, paint shows only the loading view and handleEvent ignores presses
    // and drags, so nothing reads half-built state through those paths.
    gameStatus = STATUS_LOADING;

    // repaint only schedules a paint; if it runs while the status is still LOADING it shows the
    // loading view.
    repaint();

    levelNumber = num;

    // Extract the tile information from its somewhat
    // simple string based representation
    String[] configuration = tileStrings[levelNumber];
    // Row y is layout string y + 1, since string 0 is the label, and column x is character x,
    // stored as tile[x][y]; each row string must hold at least 8 characters. Only levels above 0
    // are randomized below, so level 0 keeps the layout the intro captions describe.
    for (int y = 0; y < VERTICAL_TILES; y++) {
      for (int x = 0; x < HORIZONTAL_TILES; x++) {
        tile[x][y] = configuration[y + 1].charAt(x);
      }
    }

    // Randomize the board
    if (levelNumber > 0) {
      // Flip it
      if (randomNumber(2) == 0) {
        // Half the time the board is mirrored top to bottom.
        flipTiles();
      }

      // Rotate it zero to three times
      int degrees = randomNumber(4);
      // Then it is turned a quarter turn clockwise 0 to 3 times; with the mirror this gives 8
      // orientations of each layout.
      if (degrees > 0) {
        rotateTiles();
      }
      if (degrees > 1) {
        rotateTiles();
      }
      if (degrees > 2) {
        rotateTiles();
      }
    }

    // The penguin stands on iceberg 'a' and the home opening is water.
    // This needs to happen before the iceberg side tiles are customized.
    for (int y = 0; y < VERTICAL_TILES; y++) {
      for (int x = 0; x < HORIZONTAL_TILES; x++) {
        // This scan must finish before the iceberg scan below, which has to see the penguin's
        // square as part of iceberg 'a' to get the iceberg's size and origin right.
        if (tile[x][y] == PENGUIN_TILE) {
          // Tile with a penguin
          penguinX = x;
          penguinY = y;
          // From here on the penguin is tracked only by penguinX and penguinY; its square is an
          // ordinary piece of iceberg 'a'.
          tile[x][y] = FIRST_ICEBERG_TILE;
        } else if (tile[x][y] == HOME_TILE) {
          homeX = x;
          homeY = y;
          // Water lets an iceberg slide into the opening, and customizeSideTile leaves water
          // squares as they are.
          tile[x][y] = WATER_TILE;
        }
      }
    }

    // Set initial iceberg values
    for (int i = 0; i < LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1; i++) {
      // Every slot is reset so no iceberg of the previous level survives; -1 and size 0 mark an
      // unused slot.
      icebergX[i] = -1;
      icebergY[i] = -1;
      icebergSize[i] = 0;
      icebergHorizontal[i] = true;
      if (icebergImage[i] != null) {
        // Old iceberg images are flushed before being dropped.
        icebergImage[i].flush();
      }
      icebergImage[i] = null;
    }

    // Columns are the outer loop and rows the inner, so the first square seen of a horizontal
    // iceberg is its leftmost and of a vertical one its topmost; that square becomes the origin
    // used for drawing and moving.
    for (int x = 0; x < HORIZONTAL_TILES; x++) {
      for (int y = 0; y < VERTICAL_TILES; y++) {
        if (tile[x][y] < FIRST_ICEBERG_TILE || 
            tile[x][y] > LAST_ICEBERG_TILE) {
          continue;
        }

        int index = tile[x][y] - FIRST_ICEBERG_TILE;
        // The first square seen for a letter sets the origin and orientation; later squares only
        // add to the size.
        if (icebergSize[index] == 0) {
          icebergX[index] = x;
          icebergY[index] = y;

          // Orientation (vertical or horizontal)
          if (getTile(x + 1, y) == tile[x][y]) {
            // An iceberg is horizontal when the square right of its origin has the same letter, so
            // a single-square iceberg counts as vertical.
            icebergHorizontal[index] = true;
          } else {
            icebergHorizontal[index] = false;
          }
        }

        // The size counts every square with the letter, so an iceberg's squares must form one
        // straight run for its image and origin to match its squares.
        icebergSize[index]++;
      }
    }

    //
    // Customize the background tiles on the edge of icebergs
    //
    customizeSideTiles();

    //
    // Allocate space for the icebergs
    //
    for (int i = 0; i < LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1; i++) {
      // Slots with no squares get no image, which makes paintIcebergs skip them.
      if (icebergSize[i] < 1) {
        continue;
      }
      if (icebergHorizontal[i]) {
        // A horizontal iceberg of 3 squares gets a 192 by 64 image; a vertical one gets the
        // transposed size.
        icebergImage[i] = createImage(icebergSize[i] * TILE_SIZE, TILE_SIZE);
      } else {
        icebergImage[i] = createImage(TILE_SIZE, icebergSize[i] * TILE_SIZE);
      }
    }

    //
    // Random blue water texture with the odd sparkle
    //
    int[] bits = new int[TOTAL_WIDTH * TOTAL_HEIGHT];
    // Each pixel is white with a chance of 1 in 1000, otherwise cyan with about 1 in 1000,
    // otherwise black plus a random blue level from 0 to 254.
    for (int i = 0; i < bits.length; i++) {
      if (randomNumber(1000) == 0) {
        // Sparkling
        bits[i] = 0xffffffff;
      } else if (randomNumber(1000) == 0) {
        bits[i] = 0xff00ffff;
      } else {
        bits[i] = 0xff000000 | randomNumber(0xff);
      }
    }
    // Only the first 64 by 64 entries of bits form the texture; this single tile-sized image is
    // reused for every square.
    Image background = createImage(new MemoryImageSource(TILE_SIZE, TILE_SIZE, bits, 0, TILE_SIZE));

    if (backgroundImage != null) {
      backgroundImage.flush();
    }
    // A fresh offscreen background for this level; each square's tile image is copied into it
    // below.
    backgroundImage = createImage(TOTAL_WIDTH, TOTAL_HEIGHT);

    // Each square gets its own tile image: the water texture, plus, for shore and iceberg squares,
    // a slab of ice whose outline reaches the edges shared with neighbours of the same letter.
    for (int tx = 0; tx < HORIZONTAL_TILES; tx++) {
      for (int ty = 0; ty < VERTICAL_TILES; ty++) {

        // A scratch image for this square, flushed once it has been copied.
        Image tileImage = createImage(TILE_SIZE, TILE_SIZE);
        Graphics tileGraphics = tileImage.getGraphics();
        tileGraphics.drawImage(background, 0, 0, this);

        // Water keeps the plain texture; land and icebergs get an
        // ice polygon drawn on top
        if (tile[tx][ty] == WATER_TILE) {
          ; // Water is finished

        } else {
          // Sixteen outline points, point i at an angle of about 22.5 times i degrees clockwise
          // from straight up around the tile centre. xroot and yroot form the outer cyan outline,
          // xtop and ytop the inner white top; -1 marks a point not yet pinned to an edge.
          int xroot[] = new int[16];
          int yroot[] = new int[16];
          int xtop[] = new int[16];
          int ytop[] = new int[16];

          for (int i = 0; i < xroot.length; i++) {
            xroot[i] = -1;
            yroot[i] = -1;
          }

          // Top
          if (getTile(tx, ty - 1) == tile[tx][ty]) {
            // Joined to the square above: points 14, 15, 0, 1 and 2 are pinned to the top edge at
            // x 12, 32, 32, 32 and 51, so the ice runs flush into the neighbour.
            if (xroot[14] != 0) {
              xroot[14] = 12;
            }
            xroot[15] = 32;
            xroot[0] = 32;
            xroot[1] = 32;
            if (xroot[2] != 64) {
              xroot[2] = 51;
            }

            yroot[14] = 0; yroot[15] = 0; yroot[0] = 0; yroot[1] = 0; yroot[2] = 0;
          }

          // Bottom
          if (getTile(tx, ty + 1) == tile[tx][ty]) {
            // Joined to the square below: points 6 to 10 are pinned to the bottom edge at x 51,
            // 32, 32, 32 and 12.
            if (xroot[6] != 64) {
              xroot[6] = 51;
            }
            xroot[7] = 32; xroot[8] = 32; xroot[9] = 32;
            if (xroot[10] != 0) {
              xroot[10] = 12;
            }

            yroot[6] = 64; yroot[7] = 64; yroot[8] = 64; yroot[9] = 64; yroot[10] = 64;
          }

          // Right
          if (getTile(tx + 1, ty) == tile[tx][ty]) {
            // Joined on the right: points 2 to 6 are pinned to x 64. Point 2 keeps y 0 when the
            // top pass pinned it, forming the shared corner, and gets y 12 otherwise; point 6
            // likewise keeps y 64 after the bottom pass and gets 51 otherwise.
            xroot[2] = 64; xroot[3] = 64; xroot[4] = 64; xroot[5] = 64; xroot[6] = 64;
            if (yroot[2] != 0) {
              yroot[2] = 12;
            }
            yroot[3] = 32; yroot[4] = 32; yroot[5] = 32;
            if (yroot[6] != 64) {
              yroot[6] = 51;
            }
          }

          // Left
          if (getTile(tx - 1, ty) == tile[tx][ty]) {
            // Joined on the left: points 10 to 14 are pinned to x 0, keeping the corner points at
            // y 64 and y 0 when the bottom or top pass pinned them, and using 51 and 12 otherwise.
            xroot[10] = 0; xroot[11] = 0; xroot[12] = 0;xroot[13] = 0;
            xroot[14] = 0;
            if (yroot[10] != 64) {
              yroot[10] = 51;
            }
            yroot[11] = 32; yroot[12] = 32; yroot[13] = 32;
            if (yroot[14] != 0) {
              yroot[14] = 12;
            }
          }

          // Upper right corner
          if (xroot[2] == 64 && yroot[2] == 0 && getTile(tx + 1, ty - 1) != tile[tx][ty]) {
            // Joined above and to the right but the diagonal square differs: the corner point is
            // released to a random position and its neighbours are pulled in to 51 and 12, so the
            // corner is notched instead of filled across to a different square.
            xroot[1] = 51;
            xroot[2] = -1;
            yroot[2] = -1;
            yroot[3] = 12;
          }

          // Lower right corner
          if (xroot[6] == 64 && yroot[6] == 64 && getTile(tx + 1, ty + 1) != tile[tx][ty]) {
            // The same notch for the lower right corner when the square below and to the right
            // differs.
            yroot[5] = 51;
            xroot[6] = -1;
            yroot[6] = -1;
            xroot[7] = 51;
          }

          // Lower left corner
          if (xroot[10] == 0 && yroot[10] == 64 && getTile(tx - 1, ty + 1) != tile[tx][ty]) {
            // The same notch for the lower left corner.
            xroot[9] = 12;
            xroot[10] = -1;
            yroot[10] = -1;
            yroot[11] = 51;
          }

          // Upper left corner
          if (xroot[14] == 0 && yroot[14] == 0 && getTile(tx - 1, ty - 1) != tile[tx][ty]) {
            // The same notch for the upper left corner.
            yroot[13] = 12;
            xroot[14] = -1;
            yroot[14] = -1;
            xroot[15] = 12;
          }

          // Perturb the edge points not fixed by a neighbour
          for (int i = 0; i < xroot.length; i++) {
            // Pinned points are used for both outlines so the white top also meets the shared
            // edge. Other points get a random radius from 16 to 31 pixels for the outer outline
            // and 0 to 11 less for the top, for example 20 outside and 13 on top.
            if (xroot[i] != -1 && yroot[i] != -1) {
              // Fixed point: the top edge uses the same position
              xtop[i] = xroot[i];
              ytop[i] = yroot[i];
            } else {
              // Perturb the polar coordinate of a typical edge point
              int r = randomNumber(TILE_SIZE / 4) + TILE_SIZE / 4;
              // i * 360/16 is evaluated in integers as (i * 360) / 16, so the angles are 0, 22,
              // 45, 67, 90 and so on degrees, truncated before the conversion to radians.
              xroot[i] = (int) (TILE_SIZE / 2 + r * Math.sin(i * 360/16 * Math.PI / 180));
              // sin gives x and minus cos gives y, so point 0 lies straight above the centre and
              // the points run clockwise on screen.
              yroot[i] = (int) (TILE_SIZE / 2 + r * -Math.cos(i * 360/16 * Math.PI / 180));

              // Similar at a varied radius for a top edge
              r -= randomNumber(TILE_SIZE * 3 / 16);
              xtop[i] = (int) (TILE_SIZE / 2 + r * Math.sin(i * 360/16 * Math.PI / 180));
              ytop[i] = (int) (TILE_SIZE / 2 + r * -Math.cos(i * 360/16 * Math.PI / 180));
            }
          }

          // Draw...
          Polygon poly = new Polygon();
          for (int i = 0; i < xroot.length; i++) {
            poly.addPoint(xroot[i], yroot[i]);
          }
          tileGraphics.setColor(Color.cyan);
          // Cyan base first and white top over it, so the cyan shows as a rim between the two
          // outlines.
          tileGraphics.fillPolygon(poly);
          Polygon tpoly = new Polygon();
          for (int i = 0; i < xtop.length; i++) {
            tpoly.addPoint(xtop[i], ytop[i]);
          }
          tileGraphics.setColor(Color.white);
          tileGraphics.fillPolygon(tpoly);

          tileGraphics.setColor(Color.cyan);
          // 40 cyan specks of 2 to 5 pixels at random spots texture the tile; they can land
          // outside the slab as well.
          for (int i = 0; i < 40; i++) {
            int x = randomNumber(TILE_SIZE);
            int y = randomNumber(TILE_SIZE);
            tileGraphics.fillOval(x, y, randomNumber(4) + 2, randomNumber(4) + 2);
          }
        }

        // Done with the tile
        tileGraphics.dispose();

        // Blits...
        if (tile[tx][ty] >= FIRST_LAND_TILE && tile[tx][ty] <= LAST_LAND_TILE) {
          // Shore squares are painted into the background itself, since nothing ever moves them.
          Graphics bg = backgroundImage.getGraphics();
          bg.drawImage(tileImage, tx * TILE_SIZE, ty * TILE_SIZE, this);
          bg.dispose();
        } else if (tile[tx][ty] >= FIRST_ICEBERG_TILE && tile[tx][ty] <= LAST_ICEBERG_TILE) {
          // An iceberg square goes into its iceberg's image at its offset from the origin, so the
          // second square of a horizontal iceberg lands at x 64; the background under it gets
          // plain water, which shows once the iceberg slides away.
          int i = tile[tx][ty] - FIRST_ICEBERG_TILE;
          Graphics io = icebergImage[i].getGraphics();
          io.drawImage(tileImage, (tx - icebergX[i]) * TILE_SIZE, (ty - icebergY[i]) * TILE_SIZE, this);
          io.dispose();

          Graphics bg = backgroundImage.getGraphics();
          bg.drawImage(background, tx * TILE_SIZE, ty * TILE_SIZE, this);
          bg.dispose();
        } else {
          // Water squares, including the home opening and any gaps in the shore, get the plain
          // texture.
          Graphics bg = backgroundImage.getGraphics();
          bg.drawImage(background, tx * TILE_SIZE, ty * TILE_SIZE, this);
          bg.dispose();
        }

        // The scratch tile is no longer needed once copied.
        tileImage.flush();
      }
    }

    background.flush();

    // Start the sharks and snowflakes
    initSharks();
    // Sharks and snowflakes restart at random places for every level built.
    initSnowflakes();

    // Keeps the Choice in step when the level was changed by a button or by winning.
    levelChoice.select(levelNumber);
    // Previous and Next are disabled at the two ends of the list; init(int) would ignore the
    // out-of-range numbers in any case.
    if (levelNumber == 0) {
      previousButton.disable();
    } else {
      previousButton.enable();
    }
    if (levelNumber == tileStrings.length - 1) {
      nextButton.disable();
    } else {
      nextButton.enable();
    }

    // Reset the counters and start playing
    moves = 0;
    gameCounter = 0;
    // talk() picks fresh lines and zeroes talkCounter so the penguin's plea is the first balloon
    // shown.
    talk();
    startTime = System.currentTimeMillis();
    // Play starts at once; start() overrides this with INTRO for the first level only.
    gameStatus = STATUS_PLAYING;
  }

  /**
   * Mirrors the board top to bottom into a new array that replaces tile: new row y takes old row 7
   * - y, so a home at (7, 3) moves to (7, 4).
   */
  private void flipTiles() {
    int[][] a = new int[HORIZONTAL_TILES][VERTICAL_TILES];

    for (int x = 0; x < HORIZONTAL_TILES; x++) {
      for (int y = 0; y < VERTICAL_TILES; y++) {
        a[x][y] = tile[x][VERTICAL_TILES - 1 - y];
      }
    }

    tile = a;
  }

  /**
   * Turns the board a quarter turn clockwise on screen: new square (x, y) takes old square (y, 7 -
   * x). Old (7, 3) ends at (4, 7), so a home on the right edge moves to the bottom edge.
   */
  private void rotateTiles() {
    int[][] a = new int[HORIZONTAL_TILES][VERTICAL_TILES];

    for (int x = 0; x < HORIZONTAL_TILES; x++) {
      for (int y = 0; y < VERTICAL_TILES; y++) {
        a[x][y] = tile[y][VERTICAL_TILES - 1 - x];
      }
    }
    tile = a;
  }

  /**
   * Walks the border ring clockwise from the top-left corner, along the top, down the right, back
   * along the bottom and up the left, carrying the last land letter from square to square; corner
   * squares are visited twice. It must run after the iceberg records are filled in, since
   * customizeSideTile reads them.
   */
  private void customizeSideTiles() {
    // Across the top
    int lastRandom = FIRST_LAND_TILE;
    for (int i = 0; i < HORIZONTAL_TILES; i++) {
        // The top and bottom rows pass checkRows false, so they look for vertical icebergs in the
        // same column; the left and right sides pass true and look for horizontal icebergs in the
        // same row.
        lastRandom = customizeSideTile(i, 0, lastRandom, false);
    }

    // Down right side
    for (int i = 0; i < VERTICAL_TILES; i++) {
        lastRandom = customizeSideTile(HORIZONTAL_TILES - 1, i, lastRandom, true);
    }

    // Across the bottom
    for (int i = VERTICAL_TILES - 1; i >= 0; i--) {
        lastRandom = customizeSideTile(i, VERTICAL_TILES - 1, lastRandom, false);
    }

    // And lastly up the left side
    for (int i = HORIZONTAL_TILES - 1; i >= 0; i--) {
        lastRandom = customizeSideTile(0, i, lastRandom, true);
    }
  }

  /**
   * Rewrites one border square and returns the land letter to carry on. Water, including the home
   * opening, is left alone. Otherwise the square usually takes the carried letter; sometimes the
   * letter switches between 'A' and 'B', starting a new shore piece, and if no iceberg lines up
   * with the square it is opened to water instead.
   */
  private int customizeSideTile(int x, int y, 
                                int lastRandom, boolean checkRows) {

    // Skip water
    if (tile[x][y] == WATER_TILE) {
      return lastRandom;
    }

    // Most of the time just repeat the previous land tile
    if (randomNumber(5) > 0) {
      // randomNumber(5) gives 0 to 4, so values 1 to 4 repeat the carried letter: a 4 in 5 chance.
      tile[x][y] = lastRandom;
      return lastRandom;
    }

    // Look for an iceberg lying in line with this edge tile, which
    // could slide out through it
    boolean okay = true;
    // Any iceberg whose origin row or column matches keeps the square as shore. Unused slots have
    // origin -1 and horizontal set, so they never match either test.
    for (int i = 0; i < LAST_ICEBERG_TILE - FIRST_ICEBERG_TILE + 1 && okay; i++) {
      if ((checkRows && icebergHorizontal[i] && icebergY[i] == y) ||
          (!checkRows && !icebergHorizontal[i] && icebergX[i] == x)) {
        okay = false;
      }
    }

    // Switch to the other land tile; if no iceberg lines up, open the
    // edge to water instead
    int newRandom = FIRST_LAND_TILE + (lastRandom - FIRST_LAND_TILE + 1) % 2;
    // The letter flips: from 'A', ('A' - 'A' + 1) % 2 is 1, giving 'B'; from 'B' the result is 0,
    // giving 'A'.
    tile[x][y] = newRandom;
    if (okay) {
      // The flipped letter is returned even when the square becomes water, so the shore resumes
      // past the gap with a different letter and is drawn as a separate piece.
      tile[x][y] = WATER_TILE;
    }

    return newRandom;
  }

  /**
   * One generator shared by all random choices in layout, drawing and animation.
   */
  private Random _random = new Random();

  /**
   * Maps nextInt into 0 to max - 1 by absolute value and remainder, so nextInt -17 with max 5
   * gives 2; max must not be 0.
   */
  private int randomNumber(int max) {
    return Math.abs(_random.nextInt()) % max;
  }

  /**
   * Reads a square with its coordinates clamped onto the board, so a lookup past an edge returns
   * the edge square itself; getTile(8, 3) reads tile[7][3], and a square compared with its outer
   * neighbour at the edge compares equal.
   */
  private int getTile(int x, int y) {
    if (x < 0) {
      x = 0;
    }
    if (x >= HORIZONTAL_TILES) {
      x = HORIZONTAL_TILES - 1;
    }
    if (y < 0) {
      y = 0;
    }
    if (y >= VERTICAL_TILES) {
      y = VERTICAL_TILES - 1;
    }
    return tile[x][y];
  }

  /**
   * Restarts the speech timing and picks a new random line for each speaker; Math.random() is
   * below 1, so each index falls between 0 and the array length minus 1.
   */
  private void talk() {
    talkCounter = 0;
    penguinSays = penguinSayings[(int)(Math.random() * penguinSayings.length)];
    mommaSays = mommaSayings[(int)(Math.random() * mommaSayings.length)];
    happyPenguinSays = happyPenguinSayings[(int)(Math.random() * happyPenguinSayings.length)];
    finalNarratorSays = finalNarratorSayings[(int)(Math.random() * finalNarratorSayings.length)];
  }

  private void pickIceberg(int x, int y) {
    // Pixels are turned into squares by integer division, so pixel (200, 130) is square (3, 2).
    // A press past the board, in a window larger than it, reads the clamped border square, which
    // holds land or water during play, so nothing is picked.
    pickedX = x / TILE_SIZE;
    pickedY = y / TILE_SIZE;
    pickedIceberg = getTile(pickedX, pickedY);

    // Anything other than a lower-case letter, such as shore or water, clears the selection, so
    // drags do nothing until the next press lands on an iceberg.
    if (pickedIceberg < FIRST_ICEBERG_TILE ||
        pickedIceberg > LAST_ICEBERG_TILE) {
      pickedIceberg = INVALID_TILE;
    }
  }

  /**
   * Tries to slide the picked iceberg one square toward the square under (x, y) and returns
   * whether it moved; solve relies on this result.
   */
  private boolean pushIceberg(int x, int y) {
    // Nothing picked, or the picked iceberg has drifted away, nothing to push
    if (pickedIceberg == INVALID_TILE || tile[pickedX][pickedY] != pickedIceberg) {
      return false;
    }

    // Compute didrection of desired iceberg push
    int horizontal = x / TILE_SIZE - pickedX;
    // A horizontal difference wins over a vertical one: with (3, 2) picked, a drag to pixel (260,
    // 200), square (4, 3), pushes right, not down. A drag still inside the picked square moves
    // nothing.
    int vertical = y / TILE_SIZE - pickedY;
    int xDisplacement;
    int yDisplacement;
    if (horizontal > 0) {
      // Right
      xDisplacement = 1;
      yDisplacement = 0;
    } else if (horizontal < 0) {
      // Left
      xDisplacement = -1;
      yDisplacement = 0;
    } else if (vertical > 0) {
      // Down
      xDisplacement = 0;
      yDisplacement = 1;
    } else if (vertical < 0) {
      // Up
      xDisplacement = 0;
      yDisplacement = -1;
    } else {
      return false;
    }

    // Icebergs only slide along their own length: refuse if the picked
    // tile has a piece of the same iceberg across the push direction
    boolean move = true;
    // The displacement is swapped here, so a horizontal push compares the squares above and below
    // the picked square and a vertical push those to its left and right; a match means the iceberg
    // lies across the push direction and cannot go that way.
    if (getTile(pickedX + yDisplacement, pickedY + xDisplacement) == tile[pickedX][pickedY] ||
        getTile(pickedX - yDisplacement, pickedY - xDisplacement) == tile[pickedX][pickedY]) {
      move = false;
    }

    // Every piece of the iceberg must have water or another of its own pieces ahead of it.
    for (int jx = 0; jx < HORIZONTAL_TILES && move; jx++) {
      for (int jy = 0; jy < VERTICAL_TILES && move; jy++) {
        if (tile[jx][jy] != pickedIceberg) {
          continue;
        }

        // Every piece needs water or its own iceberg ahead of it
        int t = getTile(jx + xDisplacement, jy + yDisplacement);
        // Shore or a piece of another iceberg ahead of any piece blocks the whole move.
        if (t != pickedIceberg) {
          if (t != WATER_TILE) {
            move = false;
          }
        }
      }
    }

    // Register the pushing of the iceberg
    if (move) {
      moveIceberg(xDisplacement, yDisplacement);
    }

    return move;
  }

  /**
   * Shifts every piece of the picked iceberg one square and carries the penguin along, then
   * removes the iceberg if a piece other than the penguin's has entered the border ring, updates
   * the origin, selection and move count, and checks for a win. pushIceberg has already checked
   * that the move is allowed.
   */
  private void moveIceberg(int xDisplacement, int yDisplacement) {
    for (int jx = 0; jx < HORIZONTAL_TILES; jx++) {
      for (int jy = 0; jy < VERTICAL_TILES; jy++) {
        // Walk against the direction of motion so pieces don't overwrite each other
        int upX = jx;
        // For a right push columns are visited from 7 down, and for a down push rows from 7 down.
        // With pieces at columns 3 and 4 pushed right, column 4 moves to 5 before 3 moves to 4; in
        // ascending order the piece just written to column 4 would be met again and carried
        // further.
        if (xDisplacement == 1) {
          upX = HORIZONTAL_TILES - 1 - jx;
        }
        int upY = jy;
        if (yDisplacement == 1) {
          upY = VERTICAL_TILES - 1 - jy;
        }

        // Only pieces of the picked iceberg move
        if (tile[upX][upY] != pickedIceberg) {
          continue;
        }

        // Update the icerberg coordinates
        tile[upX + xDisplacement][upY + yDisplacement] = tile[upX][upY];
        tile[upX][upY] = WATER_TILE;

        // The penguin rides its piece even into the border ring; that is how it reaches the home
        // square.
        if (penguinX == upX && penguinY == upY) {
          penguinX = upX + xDisplacement;
          penguinY = upY + yDisplacement;
        } else if (upX + xDisplacement > 0 && upX + xDisplacement < HORIZONTAL_TILES - 1 &&
                   upY + yDisplacement > 0 && upY + yDisplacement < VERTICAL_TILES - 1) {
          // A destination inside the ring, columns and rows 1 to 6, leaves the iceberg whole.
          ; // Not near edges, the iceberg is intact
        } else {
          // A piece reached the edge: the iceberg drifts away
          icebergX[pickedIceberg - FIRST_ICEBERG_TILE] = -1;
          // Another piece entering the border ring, which by pushIceberg's check can only be water
          // such as the opening or a shore gap, makes the whole iceberg drift off: its record is
          // cleared and every remaining square of its letter becomes water.
          icebergY[pickedIceberg - FIRST_ICEBERG_TILE] = -1;
          icebergSize[pickedIceberg - FIRST_ICEBERG_TILE] = 0;

          // Scan for its remnants
          for (int kx = 0; kx < HORIZONTAL_TILES; kx++) {
            for (int ky = 0; ky < VERTICAL_TILES; ky++) {
              if (tile[kx][ky] == pickedIceberg) {
                tile[kx][ky] = WATER_TILE;
              }
            }
          }

        }
      }
    }

    // The origin moves with the iceberg so paintIcebergs draws its image on the new squares.
    icebergX[pickedIceberg - FIRST_ICEBERG_TILE] += xDisplacement;
    icebergY[pickedIceberg - FIRST_ICEBERG_TILE] += yDisplacement;

    // The selection follows the iceberg, so the next drag event is measured from the square the
    // picked piece has moved to.
    pickedX += xDisplacement;
    pickedY += yDisplacement;
    moves++;

    // The win is only checked here, after a move, and requires the penguin to stand on the home
    // square itself.
    if (penguinX == homeX && penguinY == homeY) {
      gameStatus = STATUS_DONE;
    }

    repaint();
  }

  /**
   * The sharks are the large dark fin objects that cruise around in
   * the water.
   */
  private final static int NUM_SHARKS = 5;
  /**
   * Pixel position of each fin's base and its height in pixels.
   */
  private int sharkX[] = new int[NUM_SHARKS];
  private int sharkY[] = new int[NUM_SHARKS];
  private int sharkHeight[] = new int[NUM_SHARKS];

  /**
   * Places each fin at a random pixel with a starting height of 20 pixels, kept until runSharks
   * enters a growing or shrinking phase.
   */
  private void initSharks() {
    for (int i = 0; i < NUM_SHARKS; i++) {
      sharkX[i] = randomNumber(TOTAL_WIDTH);
      sharkY[i] = randomNumber(TOTAL_HEIGHT);
      sharkHeight[i] = TILE_SIZE / 4 + 4;
    }
  }

  /**
   * Moves each fin one pixel right per tick, and one pixel down on about one tick in five.
   */
  private void runSharks() {
    for (int i = 0; i < NUM_SHARKS; i++) {
      sharkX[i]++;
      if (randomNumber(5) == 0) {
        sharkY[i]++;  // Mostly swimming left to right...
      }

      // Fan his her fin on the back
      int fanRate = TILE_SIZE / 4;
      // The fin height cycles every 64 ticks in four phases of 16: rising from 0 to 15, holding,
      // falling from 16 to 1, holding. At gameCounter 37 the phase is 37 / 16 % 4 = 2, so the
      // height is 16 - 37 % 16 = 11.
      if (gameCounter / fanRate % 4 == 0) {
        sharkHeight[i] = gameCounter % fanRate;
      }
      if (gameCounter / fanRate % 4 == 2) {
        sharkHeight[i] = fanRate - gameCounter % fanRate;
      }

      // A fin that has passed the right or bottom edge re-enters at the left edge at a random
      // height.
      if (sharkX[i] > TOTAL_WIDTH || sharkY[i] > TOTAL_HEIGHT) {
        sharkX[i] = 0;
        // Not as much swimming up/down as left/right
        sharkY[i] = randomNumber(TOTAL_HEIGHT);
      }
    }
  }

  /**
   * Fins are drawn only over water, judged by the square under the fin's base. A dark grey
   * triangle is overlaid by a black one 5 pixels narrower, leaving a grey strip on its right side.
   */
  private void paintSharks(Graphics g) {
    for (int i = 0; i < NUM_SHARKS; i++) {
      if (sharkHeight[i] < 0) {
        continue;
      }
      // getTile clamps, so a fin at x 512, just before it wraps, reads the rightmost column.
      if (getTile(sharkX[i] / TILE_SIZE, sharkY[i] / TILE_SIZE) ==
          WATER_TILE) {
        // Draw dorsel fin
        Polygon sharkFin = new Polygon();
        sharkFin.addPoint(sharkX[i], sharkY[i]);
        sharkFin.addPoint(sharkX[i] - 2, sharkY[i] - sharkHeight[i]);
        sharkFin.addPoint(sharkX[i] + sharkHeight[i], sharkY[i]);
        g.setColor(Color.darkGray);
        g.fillPolygon(sharkFin);

        // Draw an edge going down
        Polygon sharkEdge = new Polygon();
        sharkEdge.addPoint(sharkX[i], sharkY[i]);
        sharkEdge.addPoint(sharkX[i] - 2, sharkY[i] - sharkHeight[i]);
        sharkEdge.addPoint(sharkX[i] + sharkHeight[i] - 5, sharkY[i]);
        g.setColor(Color.black);
        g.fillPolygon(sharkEdge);
      }
    }
  }

  /**
   * snowflakes
   */
  private final static int NUM_SNOWFLAKES = 100;
  /**
   * Pixel positions of the snowflakes; x may be negative, which keeps a flake out of view to the
   * left until it drifts in.
   */
  private int snowflakeX[] = new int[NUM_SNOWFLAKES];
  private int snowflakeY[] = new int[NUM_SNOWFLAKES];
 
  /**
   * x from -512 to 511 and y anywhere on the board, so about half the flakes start out of view to
   * the left.
   */
  private void initSnowflakes() {
    for (int i = 0; i < NUM_SNOWFLAKES; i++) {
      snowflakeX[i] = randomNumber(TOTAL_WIDTH * 2) - TOTAL_WIDTH;
      snowflakeY[i] = randomNumber(TOTAL_HEIGHT);
    }
  }

  /**
   * Each tick a flake moves 0 to 2 pixels right and 0 to 4 down; once past the right or bottom
   * edge it restarts at the top with a new x.
   */
  private void runSnowflakes() {
    for (int i = 0; i < NUM_SNOWFLAKES; i++) {
      snowflakeX[i] += randomNumber(3);
      snowflakeY[i] += randomNumber(5);      

      if (snowflakeX[i] > TOTAL_WIDTH || snowflakeY[i] > TOTAL_HEIGHT) {
        snowflakeX[i] = randomNumber(TOTAL_WIDTH * 2) - TOTAL_WIDTH;
        snowflakeY[i] = 0;
      }
    }
  }
 
  /**
   * Each flake's size is drawn again every frame, 2 to 5 pixels, so the flakes flicker.
   */
  private void paintSnowflakes(Graphics g) {
    g.setColor(Color.white);

    for (int i = 0; i < NUM_SNOWFLAKES; i++) {
      g.fillOval(snowflakeX[i], snowflakeY[i], randomNumber(4) + 2, randomNumber(4) + 2);
    }
  }

  
  /**
   * The following methods are all about solving the mystery of the
   * game and would not be part of the regular game.
   */

  public void decodePositions(String s) {
    // Reads the layout written by encodePositions, 9 characters per row with the ninth being the
    // newline; square (2, 1), for example, is character 11. A '+' puts the penguin back on that
    // square, on a piece of iceberg 'a', as init(int) does.
    for (int y = 0; y < VERTICAL_TILES; y++) {
      for (int x = 0; x < HORIZONTAL_TILES; x++) {
        tile[x][y] = s.charAt(x + y * (HORIZONTAL_TILES + 1));
        if (tile[x][y] == PENGUIN_TILE) {
          penguinX = x;
          penguinY = y;
          tile[x][y] = FIRST_ICEBERG_TILE;
        }
      }
    }
  }

  public String encodePositions() {
    // Eight rows of eight tile characters, each followed by a newline: 72 characters, with the
    // penguin's square written as '+'. solve uses this string as the position key.
    String result = "";
    for (int y = 0; y < VERTICAL_TILES; y++) {
      for (int x = 0; x < HORIZONTAL_TILES; x++) {
        if (x == penguinX && y == penguinY) {
          result += (char)PENGUIN_TILE;
        } else {
          result += (char)tile[x][y];
        }
      }
      result = result + "\n";
    }
    return result;
  }

  //
  // encode positions with relabels icebergs according to the order seen
  // on the screen - used for equality comparisons.
  //
  public String encodePositions2() {
    String result = "";

    // Indexed directly by tile value, so only entries from 'a' upward are used; entry 'a' is
    // preset so the penguin's iceberg keeps the name 'a'.
    char[] assignedIdentifiers = new char[LAST_ICEBERG_TILE];
    assignedIdentifiers[FIRST_ICEBERG_TILE] = 'a';
    char nextIdentifier = 'b';

    // Only rows and columns 1 to 6 are encoded, leaving out the border ring; each row becomes 8
    // characters with its dashes, 48 in all.
    for (int y = 1; y < VERTICAL_TILES - 1; y++) {
      // dashes around each line just to make it easier to see the squares/lines
      result = result + "-";
      for (int x = 1; x < HORIZONTAL_TILES - 1; x++) {
        if (tile[x][y] >= FIRST_ICEBERG_TILE && tile[x][y] <= LAST_ICEBERG_TILE) {
          // Other icebergs are renamed 'b', 'c' and onward in reading order of first appearance,
          // so two positions that differ only in letter names give the same string; nothing marks
          // the penguin's square, which holds iceberg 'a'.
          if (assignedIdentifiers[tile[x][y]] == '\0') {
            assignedIdentifiers[tile[x][y]] = nextIdentifier++;
          }
          result += assignedIdentifiers[tile[x][y]];
        } else {
          result += (char)tile[x][y];
        }
      }
      result = result + "-";
    }

    return result;
  }

  /**
   * Breadth-first search over every position reachable from the current board, using the same pick
   * and push code as play. seed is the set of positions first reached after moveNumber moves, and
   * viewed maps each reached position to the position it came from. The search stops when a round
   * finds nothing new, then prints the smallest relabelled encoding among all reached positions
   * with the level, the fewest winning moves and the number of positions. The board is left in the
   * last decoded position, and every successful trial push also increases moves.
   */
  public void solve() {
    // -1 until a winning position is found; it stays -1 if none is reachable.
    int win = -1;
    // Push offsets in squares: right, left, down, up.
    int[][] delta = new int[][] {{+1, 0}, {-1, 0}, {0, +1}, {0, -1}};
    String startPosition = encodePositions();
    Hashtable viewed = new Hashtable();
    // Keyed by the 72-character string from encodePositions, which marks the penguin's square.
    viewed.put(startPosition, startPosition);
    Hashtable seed = new Hashtable();
    seed.put(startPosition, startPosition);
    // Relabelled encoding of the starting position, the first candidate for the smallest one.
    String canonical = encodePositions2();
    int moveNumber = 0;
    while (seed.size() > 0) {
      System.out.println("Ready for move "+(moveNumber + 1)+" - Checking "+seed.size()+" unique starting positions this turn");
      Hashtable next = new Hashtable();
      for (Enumeration en = seed.keys(); en.hasMoreElements(); ) {
        String seedPosition = (String)en.nextElement();
        // Every interior square is tried as the picked square in all four directions; where there
        // is no iceberg pickIceberg clears the selection and pushIceberg returns false.
        for (int y = 1; y < VERTICAL_TILES - 1; y++) {
          for (int x = 1; x < HORIZONTAL_TILES - 1; x++) {
            for (int k = 0; k < 4; k++) {
              // The seed position is decoded afresh before each try because a successful push
              // changes tile and the penguin's square.
              decodePositions(seedPosition);
              // Picking at a square's top-left pixel and dragging to the same pixel of the next
              // square asks for exactly a one-square push in that direction.
              pickIceberg(x * TILE_SIZE, y * TILE_SIZE);
              if (pushIceberg(x * TILE_SIZE + delta[k][0] * TILE_SIZE,
                              y * TILE_SIZE + delta[k][1] * TILE_SIZE)) {
                // The penguin is home
                if (tile[homeX][homeY] == FIRST_ICEBERG_TILE && win == -1) {
                  // Rounds run in order of move count, so the first round that puts iceberg 'a' on
                  // the home square gives the fewest moves, and win keeps that value.
                  win = moveNumber + 1;
                  System.out.println("Found a winner in "+win+" moves");
                }

                String encodedResult = encodePositions();
                // Only unseen positions are recorded, each with its parent; winning positions are
                // recorded but not searched further.
                if (viewed.get(encodedResult) == null) {
                  viewed.put(encodedResult, seedPosition);
                  if (tile[homeX][homeY] != FIRST_ICEBERG_TILE) {
                    next.put(encodedResult, seedPosition);
                  }
                }
              }
            }
          }
        }
      }

      // Set up for the next round of moves and try again.
      seed = next;
      moveNumber++;
    }

    System.out.println("Done");

    // Find the smallest canonical encoding among all reachable positions
    for (Enumeration en = viewed.keys(); en.hasMoreElements(); ) {
      decodePositions((String)en.nextElement());
      String canonical2 = encodePositions2();
      // String comparison orders by character code, so a space (32) sorts before '-' (45) and
      // letters; after the loop canonical is the minimum over every reached position.
      if (canonical2.compareTo(canonical) < 0) {
        canonical = canonical2;
      }
    }
    System.out.println(canonical+" level "+levelNumber+" moves "+win+" positions "+viewed.size());
  }
}
