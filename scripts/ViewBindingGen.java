/*
 * Scans every layout folder under the resource dir, parses each layout, and turns its id-bearing
 * views into Field records. main then checks each view class with available, skips any layout that
 * includes a skipped layout, and writes one Java source per remaining layout through source. The
 * static staged, src and others fields are set from the arguments at the start of main, and
 * available reads them. Layouts sit in TreeMaps, so generation and the skip messages follow name
 * order.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * View binding classes, as the Android Gradle plugin generates them, for the layouts in res/layout*.
 * Usage: ViewBindingGen <res dir> <staged java dir> <out dir> <app package> <src/main/java> <stub and class dirs, colon-separated>
 * Writes <app package>.databinding.<PascalName>Binding for each layout that has no binding class among
 * the staged sources and no tools:viewBindingIgnore="true" on its root: one public final field per view
 * with an android:id (sorted by field name, the root too if it has an id; an <include> with an id is the
 * included layout's binding), a public constructor (root, fields...), getRoot(), inflate() and bind().
 * A child view with tools:viewBindingIgnore="true" must be present, but gets no field.
 * A layout whose view classes are not in the build yet (an app class not staged, a library class not found)
 * gets no binding until they are; the skipped layouts are printed.
 */
public class ViewBindingGen {
  /**
   * Namespace URIs for android: and tools: attributes; getAttributeNS only matches them because
   * the parser is namespace aware.
   */
  static final String A = "http://schemas.android.com/apk/res/android", T = "http://schemas.android.com/tools";
  static final Set<String> VIEW_PKG = Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView");

  /**
   * name is the Java field name and id the raw resource id. type is the view class, or for an
   * include the included layout's binding class. include is the included layout's name or null,
   * kept is false under tools:viewBindingIgnore, and root marks the layout's root element.
   */
  record Field(String name, String id, String type, String include, boolean kept, boolean root) {}

  static File staged, src;
  static String[] others;

  public static void main(String[] args) throws Exception {
    File res = new File(args[0]), out = new File(args[2]);
    staged = new File(args[1]); src = new File(args[4]); others = args[5].split(":");
    String pkg = args[3] + ".databinding";
    File dir = new File(out, pkg.replace('.', '/'));
    Map<String, File> layouts = new TreeMap<>();
    for (File d : Objects.requireNonNull(res.listFiles())) {
      if (!d.getName().equals("layout") && !d.getName().startsWith("layout-")) continue;
      for (File f : Objects.requireNonNull(d.listFiles())) {
        String n = f.getName();
        // When a layout name occurs in several folders, the plain layout folder wins, because the
        // merge keeps the new file only while scanning layout itself. For example,
        // layout-land/main.xml followed by layout/main.xml gives layout/main.xml; among qualified
        // folders alone, the first one listed is kept.
        if (n.endsWith(".xml")) layouts.merge(n.substring(0, n.length() - 4), f, (a, b) -> d.getName().equals("layout") ? b : a);
      }
    }
    Map<String, List<Field>> todo = new TreeMap<>();
    Map<String, String> rootTypes = new HashMap<>();
    Map<String, Set<String>> missing = new HashMap<>();
    for (var e : layouts.entrySet()) {
      String cls = pascal(e.getKey()) + "Binding", path = pkg.replace('.', '/') + "/" + cls;
      if (new File(staged, path + ".java").exists() || new File(staged, path + ".kt").exists()) continue;
      var dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      Element root = dbf.newDocumentBuilder().parse(e.getValue()).getDocumentElement();
      if ("true".equals(root.getAttributeNS(T, "viewBindingIgnore"))) continue;
      List<Field> fields = new ArrayList<>();
      collect(root, fields, root);
      fields.sort(Comparator.comparing(Field::name));
      Set<String> absent = new TreeSet<>();
      // Include fields are not checked here; the include loop settles them after all layouts are
      // read.
      for (Field f : fields) if (f.include == null && !available(f.type)) absent.add(f.type);
      // The root's class is checked even when the root has no id, because it is the type of the
      // generated rootView field.
      if (!available(type(root))) absent.add(type(root));
      todo.put(e.getKey(), fields);
      rootTypes.put(e.getKey(), type(root));
      missing.put(e.getKey(), absent);
    }
    // a layout that includes one without a binding gets none either
    for (boolean changed = true; changed; ) {
      // Repeats until a pass adds nothing, so in a chain where a includes b, b includes c and c is
      // skipped, b is skipped and then a. Set.add is true only for a new entry, which ends the
      // loop. The entry added is the include's binding class name.
      changed = false;
      for (var e : todo.entrySet())
        for (Field f : e.getValue())
          if (f.include != null && layouts.containsKey(f.include) && todo.containsKey(f.include)
              && !missing.get(f.include).isEmpty() && missing.get(e.getKey()).add(f.type)) changed = true;
    }
    int count = 0;
    for (var e : todo.entrySet()) {
      String cls = pascal(e.getKey()) + "Binding";
      if (!missing.get(e.getKey()).isEmpty()) {
        System.out.println("view binding: no " + cls + " yet, not in the build: " + missing.get(e.getKey()));
        continue;
      }
      dir.mkdirs();
      Files.writeString(new File(dir, cls + ".java").toPath(), source(pkg, args[3], cls, e.getKey(), rootTypes.get(e.getKey()), e.getValue()));
      count++;
    }
    System.out.println("view binding: " + count + " classes generated");
  }

  static boolean available(String cls) {
    if (cls.startsWith("android.")) return true;
    String p = cls.replace('.', '/');
    // A class found in the app sources counts only once it is also staged, and it is then never
    // searched for in the other dirs.
    if (new File(src, p + ".kt").exists() || new File(src, p + ".java").exists())
      return new File(staged, p + ".kt").exists() || new File(staged, p + ".java").exists();
    // Otherwise, any colon-separated dir that holds a .java, .kt or .class file at the class path
    // makes the class available.
    for (String d : others)
      for (String ext : new String[] {".java", ".kt", ".class"}) if (new File(d, p + ext).exists()) return true;
    return false;
  }

  static void collect(Element el, List<Field> fields, Element root) {
    // getAttributeNS gives an empty string when the attribute is absent, so a view without an id
    // adds no field, but its children are still walked.
    String id = el.getAttributeNS(A, "id");
    if (id.startsWith("@+id/") || id.startsWith("@id/")) {
      // Both "@+id/btn_ok" and "@id/btn_ok" become btn_ok, which camel then turns into the field
      // name btnOk.
      id = id.substring(id.indexOf('/') + 1);
      boolean kept = !"true".equals(el.getAttributeNS(T, "viewBindingIgnore"));
      // The include's layout attribute has no namespace; "@layout/item_row" gives item_row, so the
      // field type becomes ItemRowBinding.
      String layout = el.getTagName().equals("include") ? el.getAttribute("layout").replace("@layout/", "") : null;
      String t = layout != null ? pascal(layout) + "Binding" : type(el);
      fields.add(new Field(camel(id), id, t, layout, kept, el == root));
    }
    // Children written inside an include are not walked, because its views belong to the included
    // layout's binding.
    if (el.getTagName().equals("include")) return;
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element c) collect(c, fields, root);
  }

  static String type(Element el) {
    // A <view class="..."> element takes its class from the class attribute, and a dotted tag is
    // used as a full class name.
    String tag = el.getTagName().equals("view") ? el.getAttribute("class") : el.getTagName();
    if (tag.contains(".")) return tag;
    if (tag.equals("WebView")) return "android.webkit.WebView";
    return (VIEW_PKG.contains(tag) ? "android.view." : "android.widget.") + tag;
  }

  static String pascal(String s) { String c = camel(s); return Character.toUpperCase(c.charAt(0)) + c.substring(1); }

  static String camel(String s) {
    StringBuilder b = new StringBuilder();
    boolean up = false;
    for (char ch : s.toCharArray()) {
      // An underscore is dropped and capitalizes the next kept character, except at the start. For
      // example, "_item__row_" gives itemRow: leading and trailing underscores vanish and repeated
      // ones act as one.
      if (ch == '_') { up = b.length() > 0; continue; }
      b.append(up ? Character.toUpperCase(ch) : ch);
      up = false;
    }
    return b.toString();
  }

  /**
   * find collects the body of the generated bind() in field order. decl, params, assign and args
   * collect only kept fields, for the declarations, constructor parameters, assignments and
   * constructor call.
   */
  static String source(String pkg, String app, String cls, String layout, String rootType, List<Field> fields) {
    StringBuilder s = new StringBuilder(), decl = new StringBuilder(), params = new StringBuilder(),
        assign = new StringBuilder(), find = new StringBuilder(), args = new StringBuilder();
    for (Field f : fields) {
      if (f.include != null) {
        // An include's view is looked up by id, null-checked, and handed to the static bind of the
        // included layout's binding class.
        find.append("      id = R.id.").append(f.id).append(";\n      android.view.View ").append(f.name)
            .append("View = ViewBindings.findChildViewById(rootView, id);\n      if (").append(f.name).append("View == null) break missing;\n      ")
            .append(f.type).append(' ').append(f.name).append(" = ").append(f.type).append(".bind(").append(f.name).append("View);\n");
      } else if (f.root) {
        find.append("      ").append(f.type).append(' ').append(f.name).append(" = (").append(f.type).append(") rootView;\n");
      } else {
        // An ignored view is only null-checked inside an if, so bind still fails without it, but
        // no local is declared.
        find.append("      id = R.id.").append(f.id).append(";\n      ").append(f.kept ? f.type + " " + f.name + " = " : "if (")
            .append("ViewBindings.findChildViewById(rootView, id)").append(f.kept ? ";\n      if (" + f.name + " == null" : " == null")
            .append(") break missing;\n");
      }
      if (!f.kept) continue;
      decl.append("  public final ").append(f.type).append(' ').append(f.name).append(";\n");
      params.append(", ").append(f.type).append(' ').append(f.name);
      assign.append("    this.").append(f.name).append(" = ").append(f.name).append(";\n");
      args.append(", ").append(f.name);
    }
    s.append("package ").append(pkg).append(";\n\n")
     .append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\nimport ").append(app).append(".R;\n\n")
     .append("/** Generated by scripts/ViewBindingGen.java from layout ").append(layout).append(". */\n")
     .append("public final class ").append(cls).append(" implements ViewBinding {\n")
     .append("  private final ").append(rootType).append(" rootView;\n").append(decl)
     .append("\n  public ").append(cls).append('(').append(rootType).append(" rootView").append(params).append(") {\n")
     .append("    this.rootView = rootView;\n").append(assign).append("  }\n\n")
     .append("  @Override\n  public ").append(rootType).append(" getRoot() {\n    return rootView;\n  }\n\n")
     .append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n")
     .append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n")
     .append("    android.view.View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n")
     .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n")
     .append("  public static ").append(cls).append(" bind(android.view.View rootView) {\n");
    String ret = "      return new " + cls + "((" + rootType + ") rootView" + args + ");\n";
    // When there is no lookup, as when only the root has an id, bind is just the return, without
    // the id variable or the labeled block.
    if (!find.toString().contains("break missing")) return s.append(find).append(ret.substring(2)).append("  }\n}\n").toString();
    // Each lookup sets id first, so break missing leaves the failing view's id for the message.
    // When every view is found, the return inside the block runs and the throw is never reached.
    s.append("    int id = 0;\n    missing: {\n").append(find).append(ret).append("    }\n")
     .append("    throw new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(id));\n  }\n}\n");
    return s.toString();
  }

}
