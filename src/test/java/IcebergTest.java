/*
 * JUnit tests that drive the Iceberg AWT component the way a player does, by feeding AWT 1.0
 * events to handleEvent, painting frames off-screen, reading private fields by reflection and
 * running a child JVM. Each test builds a window with open() and then calls either start(), which
 * begins with the intro and an animation thread, or init(level) to load a board directly. close()
 * runs after every test to stop the game and dispose of the window. Boards are checked through the
 * encoded string, which has 9 characters per row.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

/**
 * Drives the game as a player does, through handleEvent. Level 0 is never flipped or rotated:
 * 'a' (with the penguin on its right piece) lies at (5, 3) and (6, 3), home is (7, 3), 'd' is
 * vertical at x = 1 from y = 1 to 5, 'b' vertical at x = 2 below 'e', 'g' horizontal at y = 5.
 */
public class IcebergTest {
  /**
   * Square size in pixels: the 512-pixel game is 8 squares of 64.
   */
  static final int T = 64;
  Frame frame;
  Iceberg game;

  /** Creates the game as main does, without starting it. */
  Iceberg open() {
    frame = new Frame("Iceberg");
    game = new Iceberg();
    frame.add(game, BorderLayout.CENTER);
    // Packing and showing before init lays the component out at its preferred size first.
    frame.pack();
    frame.show();
    game.init();
    return game;
  }

  @After
  public void close() {
    // Either field can still be null if a test failed before assigning it.
    if (game != null) game.stop();
    if (frame != null) frame.dispose();
  }

  static void send(Component target, int id, int x, int y) {
    // The when, key and modifiers arguments are all 0.
    target.handleEvent(new Event(target, 0, id, x, y, 0, 0));
  }

  /** Presses on square (x, y) and drags one square by (dx, dy). */
  void drag(int x, int y, int dx, int dy) {
    // Aims at square centres: square (6, 3) is pixel (416, 224), and a drag by (1, 0) goes to
    // (480, 224).
    send(game, Event.MOUSE_DOWN, x * T + T / 2, y * T + T / 2);
    send(game, Event.MOUSE_DRAG, (x + dx) * T + T / 2, (y + dy) * T + T / 2);
  }

  static char at(String board, int x, int y) {
    // Each row is 8 squares plus a newline, as the strings passed to decodePositions show, so (1,
    // 6) is index 55.
    return board.charAt(x + y * 9);
  }

  /** Rows and columns 1 to 6, which no random border change touches. */
  static String interior(String board) {
    String s = "";
    // Row y contributes columns 1 to 6: for y = 1 that is substring(10, 16), giving 36 characters
    // in all.
    for (int y = 1; y < 7; y++) s += board.substring(y * 9 + 1, y * 9 + 7);
    return s;
  }

  static Field field(String name) throws Exception {
    // Sees only fields declared on Iceberg itself, not inherited ones.
    Field f = Iceberg.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  static <C extends Component> C find(Container c, Class<C> type, String label) {
    for (Component k : c.getComponents()) {
      // The label is cast to Button, so pass a label only when searching for Buttons and null
      // otherwise.
      if (type.isInstance(k) && (label == null || label.equals(((Button) k).getLabel()))) {
        return type.cast(k);
      }
      // Depth-first search that returns the first match in component order.
      if (k instanceof Container) {
        C found = find((Container) k, type, label);
        if (found != null) return found;
      }
    }
    return null;
  }

  void action(Component target) {
    // Delivers the control's action the way AWT 1.0 passes a press or selection up to its
    // container.
    game.handleEvent(new Event(target, Event.ACTION_EVENT, null));
  }

  /** Paints one frame on the event thread, where the game's own repaints run. */
  BufferedImage shot() throws Exception {
    BufferedImage img = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
    // invokeAndWait makes the paint finish before any pixel is read.
    EventQueue.invokeAndWait(() -> game.paint(img.getGraphics()));
    return img;
  }

  static boolean blackRow(BufferedImage img, int y, int x0, int x1) {
    for (int x = x0; x <= x1; x++) {
      // TYPE_INT_RGB reads back with alpha 0xff, so black is 0xff000000.
      if (img.getRGB(x, y) != 0xff000000) return false;
    }
    return true;
  }

  /** The black top edge of the moves/seconds box at (60, 444). */
  static boolean statsBox(BufferedImage img) {
    return blackRow(img, 444, 70, 100);
  }

  static boolean within(long ms, BooleanSupplier check) throws InterruptedException {
    // Polls every 20 ms. The extra check after the loop still counts a condition that became true
    // during the last sleep.
    for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
      if (check.getAsBoolean()) return true;
      Thread.sleep(20);
    }
    return check.getAsBoolean();
  }

  @Test
  public void mainOpensTheWindowWithTheIntro() throws Exception {
    Iceberg.main(new String[0]);
    // main keeps no reference, so the window holding only an Iceberg is looked up; assigning frame
    // lets close() dispose of it.
    for (Frame f : Frame.getFrames()) {
      if (f.isShowing() && f.getComponentCount() == 1 && f.getComponent(0) instanceof Iceberg) {
        frame = f;
      }
    }
    assertEquals("Iceberg", frame.getTitle());
    game = (Iceberg) frame.getComponent(0);
    assertEquals(new Dimension(512, 512), game.getSize());
    // The intro draws a black bar across the top.
    assertTrue(blackRow(shot(), 1, 0, 511));
  }

  @Test
  public void clickDuringIntroStartsPlayAndMovesNothing() throws Exception {
    open().start();
    String before = game.encodePositions();
    // The first press only ends the intro and is swallowed, so this push does not move anything.
    drag(6, 3, 1, 0);
    assertEquals(before, game.encodePositions());
    assertFalse(blackRow(shot(), 1, 0, 511));
    drag(1, 1, 0, 1);
    // The second drag does move 'd' down one square.
    assertEquals('d', at(game.encodePositions(), 1, 6));
  }

  @Test
  public void dragMovesIcebergsAlongTheirLengthOnly() throws Exception {
    open().init(0);
    String start = game.encodePositions();
    drag(4, 5, 0, 1); // 'g' across its length into open water
    drag(1, 1, 0, -1); // 'd' into land
    drag(2, 3, 0, -1); // 'b' into 'e'
    drag(3, 3, 1, 0); // a press on water
    // At 700 pixels, square 8 (pixel 544) is inside the component but past the 512-pixel board.
    frame.setSize(700, 700);
    drag(8, 1, -1, 0); // a press past the board, in a window enlarged beyond it
    assertEquals(start, game.encodePositions());
    assertEquals(0, field("moves").get(game));

    drag(1, 1, 0, 1);
    String moved = game.encodePositions();
    assertEquals(' ', at(moved, 1, 1));
    assertEquals('d', at(moved, 1, 6));
    assertEquals(1, field("moves").get(game));

    // 'b' drifts out through the opening; dragging on in the same drag moves and counts nothing.
    game.decodePositions("AAAAAAAA\nA+     A\nA      A\nA    bb \n"
        + "A      A\nA      A\nA      A\nAAAAAAAA\n");
    drag(6, 3, 1, 0);
    send(game, Event.MOUSE_DRAG, 6 * T + T / 2, 3 * T + T / 2);
    assertEquals(-1, game.encodePositions().indexOf('b'));
    // The earlier push of 'd' plus this one; the second drag event adds nothing.
    assertEquals(2, field("moves").get(game));
  }

  @Test
  public void winEndsTheLevelAndLoadsTheNext() throws Exception {
    open().start();
    Thread.sleep(300); // lets the first tick start the clock that the win stops
    // Ends the intro.
    send(game, Event.MOUSE_DOWN, 300, 300);
    // Pushes 'a' right, which brings the penguin onto home at (7, 3).
    drag(6, 3, 1, 0);
    String won = game.encodePositions();
    assertEquals('+', at(won, 7, 3));
    assertEquals('a', at(won, 6, 3));
    assertTrue(statsBox(shot()));
    drag(1, 1, 0, 1);
    // Input is ignored once the level is won.
    assertEquals(won, game.encodePositions());

    // Backdates the win by 11 seconds so a later tick finds the pause over and loads level 1.
    field("winTime").setLong(game, System.currentTimeMillis() - 11000);
    Choice levels = find(game, Choice.class, null);
    assertTrue(within(3000, () -> levels.getSelectedIndex() == 1));
  }

  @Test
  public void controlsLoadLevels() throws Exception {
    open().init(0);
    Choice levels = find(game, Choice.class, null);
    Button previous = find(game, Button.class, "Previous");
    Button next = find(game, Button.class, "Next");
    assertFalse(previous.isEnabled());
    assertTrue(next.isEnabled());

    int last = levels.getItemCount() - 1;
    levels.select(last);
    action(levels);
    assertTrue(previous.isEnabled());
    assertFalse(next.isEnabled());
    action(previous);
    assertEquals(last - 1, levels.getSelectedIndex());
    assertTrue(next.isEnabled());
    action(next);
    assertEquals(last, levels.getSelectedIndex());

    String board = game.encodePositions();
    // Out-of-range levels leave both the board and the selection unchanged.
    game.init(last + 1);
    game.init(-1);
    assertEquals(board, game.encodePositions());
    assertEquals(last, levels.getSelectedIndex());

    levels.select(0);
    action(levels);
    assertFalse(previous.isEnabled());
    // Compares only rows and columns 1 to 6, because border squares may change at random on each
    // load.
    String start = interior(game.encodePositions());
    drag(1, 1, 0, 1);
    assertNotEquals(start, interior(game.encodePositions()));
    action(find(game, Button.class, "Restart"));
    assertEquals(start, interior(game.encodePositions()));
    assertEquals(0, levels.getSelectedIndex());
  }

  @Test
  public void statsShowTheMovesBoxAndCountOnlyPushes() throws Exception {
    open().init(0);
    assertFalse(statsBox(shot()));
    find(game, Checkbox.class, null).setState(true);
    drag(1, 1, 0, 1);
    // Drags 'g' across its length, which moves nothing and so leaves the count at 1.
    drag(4, 5, 0, 1);
    assertTrue(statsBox(shot()));
    assertEquals(1, field("moves").get(game));
  }

  @Test
  public void controlPanelFollowsTheCursor() throws Exception {
    open().start();
    Component panel = game.getComponent(0);
    // A cursor near the top edge shows the panel and one lower down hides it; the change is polled
    // because it may not be immediate.
    send(game, Event.MOUSE_MOVE, 200, 5);
    assertTrue(within(2000, panel::isVisible));
    send(game, Event.MOUSE_MOVE, 200, 100);
    assertTrue(within(2000, () -> !panel.isVisible()));
  }

  static String solved(Iceberg game, int level) {
    game.init(level);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Captures what solve prints; the finally block restores System.out even if solve throws.
    System.setOut(new PrintStream(printed));
    try {
      game.solve();
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  public void solveFindsTheFewestPushes() {
    // Level 1 needs 17 pushes and level 0 needs 1.
    assertTrue(solved(open(), 1).contains(" level 1 moves 17 "));
    assertTrue(solved(game, 0).contains(" level 0 moves 1 "));
  }

  @Test
  public void codecKeepsThePenguinAndRenamesIcebergs() {
    open().init(0);
    String start = game.encodePositions();
    // The penguin rides on the right piece of 'a' and encodes as '+'.
    assertEquals('+', at(start, 6, 3));
    drag(6, 3, 1, 0);
    String won = game.encodePositions();
    game.decodePositions(start);
    assertEquals(start, game.encodePositions());
    // Renamed in the order met, row by row; the penguin's square counts as 'a'.
    assertEquals("-b  cdd--beec  --bf caa--bf c  --bf ggg-- hh   -", game.encodePositions2());
    game.decodePositions(won);
    assertEquals(won, game.encodePositions());
  }

  /** Run in a child JVM by exitEndsTheProgram: presses Exit, or ends with 3 if that returns. */
  public static void main(String[] args) {
    IcebergTest t = new IcebergTest();
    t.open().start();
    // Exit is expected to end the JVM, so reaching the next line gives exit code 3 and fails the
    // parent test.
    t.action(find(t.game, Button.class, "Exit"));
    System.exit(3);
  }

  static File where(Class<?> c) throws Exception {
    // The directory or jar the class was loaded from.
    return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
  }

  @Test
  public void exitEndsTheProgram() throws Exception {
    // Adds both class locations to the current class path so the child JVM can load the game and
    // this class.
    String cp = where(Iceberg.class) + File.pathSeparator + where(IcebergTest.class)
        + File.pathSeparator + System.getProperty("java.class.path");
    // inheritIO sends the child's output to this console.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
        "IcebergTest").inheritIO().start();
    assertTrue(p.waitFor(30, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue());
  }

  /** The thread made by new Thread() that runs now and is not in known. */
  static Thread animation(Set<Thread> known) {
    Thread found = null;
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      // Threads made with new Thread() are named "Thread-N". If several are new, the last one seen
      // wins.
      if (!known.contains(t) && t.getName().startsWith("Thread-")) found = t;
    }
    assertNotNull(found);
    return found;
  }

  @Test
  public void stopEndsTheAnimationThread() throws Exception {
    // The key set of the returned map is a snapshot of the threads taken before the game starts.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    open().start();
    Thread first = animation(before);
    game.stop();
    // The first thread has to end within 2 seconds anyway. A dead thread drops out of
    // getAllStackTraces, so the next lookup finds only the new one.
    game.start(); // straight after stop(), as on a page revisit
    first.join(2000);
    assertFalse(first.isAlive());
    Thread second = animation(before);
    game.stop();
    second.join(2000);
    assertFalse(second.isAlive());
  }
}
