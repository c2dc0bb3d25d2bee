/*
 * Merges library manifests into an app manifest through the DOM API. main walks each unpacked
 * library directory in name order. It copies the library's root-level permission and feature
 * entries in front of the app's <application>, and its components into it. It then writes the
 * indented document and the ':'-joined R package list. find matches elements by tag plus
 * android:name, so the first declaration seen is kept, and the app's own entries are always seen
 * first. Every copy goes through imp, which imports it into the app Document and lets fix adapt
 * its attributes.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Minimal manifest merger (stand-in for the Android Gradle plugin's): copies into the app manifest the components,
 * meta-data and permissions that the library (AAR) manifests declare, so that Robolectric
 * sees e.g. PicassoProvider and Firebase's ComponentDiscoveryService registrars.
 * Also writes the ':'-joined list of library packages that need an R class (AAR has a non-empty
 * or missing R.txt) for aapt's --extra-packages.
 * Usage: java ManifestMerger.java <app AndroidManifest.xml> <dir of unpacked AARs> <out manifest> <out packages file>
 */
public class ManifestMerger {
    /**
     * Android XML namespace URI; every android:name here is read or compared through
     * getAttributeNS with it.
     */
    static final String A = "http://schemas.android.com/apk/res/android";
    /**
     * Child tags of a library <application> that are copied; any other child there is skipped.
     */
    static final List<String> COMPONENTS = List.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");
    /**
     * Root-level tags that are copied; each copy is inserted before the app's <application>.
     */
    static final List<String> TOP = List.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature");

    public static void main(String[] args) throws Exception {
        var dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required because getLocalName and getAttributeNS are used
        // throughout; without it getLocalName returns null and the tag comparisons throw.
        dbf.setNamespaceAware(true);
        Document app = dbf.newDocumentBuilder().parse(new File(args[0]));
        Element root = app.getDocumentElement();
        String appId = root.getAttribute("package");
        // Components are appended to this element, so the app manifest is expected to have an
        // <application>.
        Element application = first(root, "application");

        // listFiles returns null if args[1] is not a readable directory. Sorting fixes the order,
        // so for a duplicate the alphabetically first library wins.
        File[] aars = new File(args[1]).listFiles(File::isDirectory);
        Arrays.sort(aars);
        // Sorted and deduplicated, so two libraries with one package add it once and the output
        // order is stable.
        java.util.TreeSet<String> rPackages = new java.util.TreeSet<>();
        for (File aar : aars) {
            File mf = new File(aar, "AndroidManifest.xml");
            // A directory without a manifest adds neither entries nor an R package.
            if (!mf.isFile()) continue;
            Element lib = dbf.newDocumentBuilder().parse(mf).getDocumentElement();
            String libPkg = lib.getAttribute("package");
            File rTxt = new File(aar, "R.txt");
            // A library with the app's own package is never listed. Otherwise an R.txt of 0 bytes
            // excludes the library, while a missing or non-empty R.txt includes it.
            if (!libPkg.equals(appId) && (!rTxt.isFile() || rTxt.length() > 0)) rPackages.add(libPkg);
            for (Element e : children(lib)) {
                if (TOP.contains(e.getLocalName()) && find(root, e) == null) {
                    // imp gets libPkg, so relative class names in the copy resolve against the
                    // library, not the app.
                    root.insertBefore(imp(app, e, libPkg, appId), application);
                }
            }
            Element libApp = first(lib, "application");
            if (libApp == null) continue;
            for (Element e : children(libApp)) {
                if (!COMPONENTS.contains(e.getLocalName())) continue;
                Element existing = find(application, e);
                if (existing == null) {
                    application.appendChild(imp(app, e, libPkg, appId));
                } else { // same component declared by several libraries: merge its meta-data/intent-filters
                    for (Element c : children(e)) {
                        // Named children already present by tag and name are skipped; unnamed ones
                        // such as intent-filter have nothing to match on and are always appended.
                        if (!c.getAttributeNS(A, "name").isEmpty() && find(existing, c) != null) continue;
                        existing.appendChild(imp(app, c, libPkg, appId));
                    }
                }
            }
        }
        // Runs after all inserts, so old whitespace text nodes don't sit between the new elements
        // when INDENT adds its own.
        strip(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(new File(args[2])));
        // With no qualifying library this writes an empty file.
        java.nio.file.Files.writeString(new File(args[3]).toPath(), String.join(":", rPackages));
    }

    static void strip(Node n) { // drop whitespace-only text so the output indents cleanly
        for (Node c = n.getFirstChild(); c != null; ) {
            // Taken before removal, because a removed node no longer has a next sibling.
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else strip(c);
            c = next;
        }
    }

    static Element imp(Document doc, Element e, String libPkg, String appId) {
        // A node from another Document cannot be inserted directly, so a deep copy owned by doc is
        // made first.
        Element copy = (Element) doc.importNode(e, true);
        fix(copy, libPkg, appId, true);
        return copy;
    }

    static void fix(Element e, String libPkg, String appId, boolean top) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing a tools: attribute shifts the indexes of the ones after
        // it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if ("http://schemas.android.com/tools".equals(a.getNamespaceURI())) { e.removeAttributeNode(a); continue; }
            // ${applicationId} is replaced in every attribute value of the element and all its
            // descendants.
            String v = a.getValue().replace("${applicationId}", appId);
            if (A.equals(a.getNamespaceURI()) && "name".equals(a.getLocalName()) && isClassName(e)) {
                // With libPkg com.lib, ".Svc" and "Svc" both become "com.lib.Svc", and "a.b.Svc"
                // is left as it is. Only the four component tags get this, so meta-data names are
                // never prefixed.
                if (v.startsWith(".")) v = libPkg + v;
                else if (!v.contains(".")) v = libPkg + "." + v;
            }
            a.setValue(v);
        }
        // Each child is fixed with its own tag deciding whether its android:name is a class.
        for (Element c : children(e)) fix(c, libPkg, appId, false);
    }

    static boolean isClassName(Element e) {
        return List.of("activity", "service", "receiver", "provider").contains(e.getLocalName());
    }

    static Element find(Element parent, Element like) {
        // A missing android:name reads as "", so two unnamed elements with the same tag count as
        // the same one.
        String name = like.getAttributeNS(A, "name");
        for (Element c : children(parent)) {
            if (c.getLocalName().equals(like.getLocalName()) && c.getAttributeNS(A, "name").equals(name)) return c;
        }
        return null;
    }

    static Element first(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getLocalName().equals(tag)) return c;
        return null;
    }

    /**
     * Copies only Element nodes into a new list, skipping text and comments.
     */
    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) if (nl.item(i) instanceof Element) out.add((Element) nl.item(i));
        return out;
    }
}
