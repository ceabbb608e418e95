// Build step (run by android-res.sh with ASM on the class path): rewrites an AAR's classes.jar built on
// the old Android support library so that its classes use the AndroidX classes the app runs with
// (e.g. vlayout's android.support.v7.widget.RecyclerView -> androidx.recyclerview.widget.RecyclerView).
// Usage: java -cp <asm jars> Jetify.java <classes.jar>   (the jar is rewritten in place)
//        java -cp <asm jars> Jetify.java --arouter-register <LogisticsCenter.class> <route class>...
//        does what ARouter's auto-register build plugin does: loadRouterMap() registers the route tables.
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Has two modes, chosen by the first argument. In one, main hands off to registerRoutes, which
 * patches a single class file in place. In the other, main streams every jar entry through ASM's
 * ClassRemapper, whose Remapper passes each internal name to relocate, which reads MAP in
 * insertion order. The rewritten jar goes to a sibling temporary file that replaces the input only
 * after every entry has been copied.
 */
public class Jetify {
    // old name (a package ending in '/', or a class with its nested classes) -> new name
    static final Map<String, String> MAP = new LinkedHashMap<>();
    static {
        // An entry ending in '/' moves a whole package, so android/support/annotation/NonNull
        // becomes androidx/annotation/NonNull.
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        MAP.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        MAP.put("android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap");
        MAP.put("android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        MAP.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        MAP.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        MAP.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        MAP.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
    }

    /**
     * Swaps the matched prefix of the first matching MAP entry and keeps the rest, so
     * android/support/v7/widget/RecyclerView$Adapter becomes
     * androidx/recyclerview/widget/RecyclerView$Adapter; names outside android/support/ come back
     * unchanged.
     */
    static String relocate(String name) {
        for (Map.Entry<String, String> e : MAP.entrySet()) {
            String from = e.getKey();
            // A class entry matches only its own name or a name continuing with '$', so
            // android/support/v7/widget/RecyclerViewAccessibilityDelegate is not caught by the
            // RecyclerView entry.
            if (from.endsWith("/") ? name.startsWith(from)
                    : name.equals(from) || name.startsWith(from + "$")) {
                return e.getValue() + name.substring(from.length());
            }
        }
        // An unmapped support-library name stops the build rather than leaving an old reference in
        // the output; adding a MAP entry is the way past it.
        if (name.startsWith("android/support/")) {
            throw new IllegalStateException("no AndroidX name for " + name);
        }
        return name;
    }

    /**
     * args[1] is the class file to patch, and args[2] onward are the names passed one by one to
     * register.
     */
    static void registerRoutes(String[] args) throws Exception {
        File file = new File(args[1]);
        ClassReader reader = new ClassReader(Files.readAllBytes(file.toPath()));
        // COMPUTE_MAXS recomputes the maximum stack because each injected call briefly pushes a
        // string. Frames are not recomputed, since each ldc/invokestatic pair leaves the stack as
        // it found it.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before every RETURN in loadRouterMap, so each exit path
                        // registers all routes in argument order; with no route names, nothing is
                        // added.
                        if (opcode == Opcodes.RETURN) {
                            for (int i = 2; i < args.length; i++) {
                                super.visitLdcInsn(args[i]);
                                // register is invoked statically on the class being patched, with
                                // the route name as its only String argument.
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, reader.getClassName(), "register",
                                        "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        // The patched bytes overwrite the input file.
        Files.write(file.toPath(), writer.toByteArray());
    }

    public static void main(String[] args) throws Exception {
        if (args[0].equals("--arouter-register")) {
            registerRoutes(args);
            return;
        }
        File jar = new File(args[0]);
        File tmp = new File(jar.getPath() + ".jetified");
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return relocate(internalName);
            }
        };
        try (ZipFile in = new ZipFile(jar); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
            for (Enumeration<? extends ZipEntry> en = in.entries(); en.hasMoreElements(); ) {
                ZipEntry entry = en.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    is.transferTo(buf);
                    data = buf.toByteArray();
                }
                // Only .class entries are remapped; every other entry is copied byte for byte.
                if (entry.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // Flags are 0 because remapping changes only names, and ClassRemapper also
                    // renames the types inside the existing stack map frames.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A fresh entry carrying only the name keeps the old entry's sizes and CRC, which
                // no longer match the rewritten bytes, out of the output.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
        // This runs only after both files are closed. If an exception escaped earlier, the
        // original jar is untouched and the .jetified file may be left behind.
        Files.move(tmp.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
