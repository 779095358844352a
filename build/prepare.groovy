// Build step run by gmavenplus in the initialize phase: unpacks the aar dependencies, puts their
// classes.jar on the classpaths, makes Debian's aapt accept their resources, compiles the
// resources with aapt, writes the R classes from R.txt and Robolectric's test_config.properties.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def target = new File(base, 'target')
def aarsDir = new File(target, 'aars')
def aaptDir = new File(target, 'aapt')
def framework = project.properties['aapt.framework']
def extraPackages = (project.properties['aapt.extraPackages'] ?: '').split(',').findAll { it }

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

// Android attributes that Debian's framework-res (API 29) knows
def knownAndroidAttrs = new HashSet<String>()
def dump = ['aapt', 'dump', 'resources', framework].execute()
dump.inputStream.eachLine { line ->
    def m = line =~ /spec resource 0x\w+ android:attr\/(\w+):/
    if (m.find()) knownAndroidAttrs << m.group(1)
}
dump.waitFor()

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (e.isDirectory()) { out.mkdirs() } else {
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zf.getInputStream(e) }
            }
        }
    }
}

def apiOver29 = { String name -> def m = name =~ /-v(\d+)$/; m.find() && m.group(1).toInteger() > 29 }

// Rewrites one unpacked res folder in place; returns the unknown android attrs it renamed
def fixRes = { File res ->
    def missing = [:]
    if (!res.exists()) return missing
    res.listFiles().findAll { it.isDirectory() && apiOver29(it.name) }.each { it.deleteDir() }
    def macros = [:]
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        (text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def orig = text
        def inValues = f.parentFile.name.startsWith('values')
        text = text.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
        for (int i = 0; i < 5 && text.contains('@macro/'); i++) {
            text = text.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
        }
        if (inValues) {
            text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<dimen name="([^"]+)">([-\d.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            text = text.replaceAll(/<attr (format="[^"]*" )?name="android:(\w+)"( format="[^"]*")?\s*\/>/) { all, f1, n, f2 ->
                if (knownAndroidAttrs.contains(n)) return "<attr name=\"android:$n\"/>"
                def fmt = (f1 ?: f2 ?: '') =~ /format="([^"]*)"/
                missing[n] = fmt.find() ? fmt.group(1) : (missing[n] ?: '')
                "<attr name=\"android_$n\"/>"
            }
            text = text.replaceAll(/(?s)<item name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> knownAndroidAttrs.contains(n) ? all : '' }
        } else {
            text = text.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> knownAndroidAttrs.contains(n) ? all : '' }
            text = text.replace('"@id/', '"@+id/')
        }
        if (text != orig) f.setText(text, 'UTF-8')
    }
    missing
}

// 1-3: unpack aars, swap their classes.jar in, add the jars in their libs/
def aars = []
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarsDir, "${a.groupId}__${a.artifactId}")
    def stamp = new File(dir, '.stamp')
    if (!stamp.exists() || stamp.text != a.version) {
        dir.deleteDir()
        unzip(a.file, dir)
        def missing = fixRes(new File(dir, 'res'))
        new File(dir, '.missing-android-attrs').text = missing.collect { k, v -> "$k=$v" }.join('\n')
        stamp.text = a.version
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) new ZipOutputStream(new FileOutputStream(classes)).close()
    def aarScope = a.scope
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, aarScope, 'jar', null, jarHandler)
        lib.file = jar
        extra << lib
    }
    if (aarScope != 'test') aars << dir
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.resolvedArtifacts = all
}

// 4: stage the app's resources, compile them with aapt, write R
def appRes = new File(aaptDir, 'app-res')
appRes.deleteDir()
def srcRes = new File(base, 'src/main/res')
srcRes.eachFileRecurse { f ->
    if (f.isDirectory()) return
    def rel = srcRes.toPath().relativize(f.toPath()).toString().replaceFirst(/^navigation/, 'xml')
    def out = new File(appRes, rel)
    out.parentFile.mkdirs()
    if (f.name.endsWith('.xml')) {
        def text = f.getText('UTF-8').replace('@navigation/', '@xml/')
        if (!f.parentFile.name.startsWith('values')) text = text.replace('"@id/', '"@+id/')
        out.setText(text, 'UTF-8')
    } else {
        out.bytes = f.bytes
    }
}
def missingAll = [:]
aars.each { dir ->
    def m = new File(dir, '.missing-android-attrs')
    if (m.exists()) m.eachLine { l -> if (l) { def (k, v) = l.split('=', 2) as List; if (v || !missingAll[k]) missingAll[k] = v } }
}
def compatRes = new File(aaptDir, 'compat-res/values')
compatRes.mkdirs()
new File(compatRes, 'attrs.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        missingAll.collect { k, v -> "    <attr name=\"android_$k\" format=\"${v ?: 'reference|string|integer|boolean|color|float|dimension|fraction'}\"/>\n" }.join('') +
        '</resources>\n', 'UTF-8')

def rDir = new File(aaptDir, 'r')
rDir.deleteDir()
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', framework,
           '-J', rDir.path, '--output-text-symbols', rDir.path,
           '-F', new File(target, 'resources.ap_').path,
           '-S', appRes.path]
aars.each { dir -> if (new File(dir, 'res').exists()) cmd += ['-S', new File(dir, 'res').path] }
cmd += ['-S', new File(aaptDir, 'compat-res').path]
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
new File(target, 'aapt-command.txt').text = cmd.join(' ')
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// R classes from R.txt: full ones for the app and the extra packages, each library's own symbols
def symbols = [:].withDefault { [:] }
new File(rDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.find()) symbols[m.group(2)][m.group(3)] = [m.group(1), m.group(4)]
}
def manifestPackage = { File manifest -> (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } }
def appPackage = manifestPackage(new File(base, 'src/main/AndroidManifest.xml'))
def genDir = new File(target, 'generated-sources/aapt')
genDir.deleteDir()
def writeR = { String pkg, Map wanted ->
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    wanted.each { type, names ->
        sb << "    public static final class $type {\n"
        names.each { name ->
            def v = symbols[type][name]
            if (v[0] == 'int[]') sb << "        public static final int[] $name = ${v[1]};\n"
            else sb << "        public static final int $name = ${v[1]};\n"
        }
        sb << "    }\n"
    }
    sb << "}\n"
    def out = new File(genDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.setText(sb.toString(), 'UTF-8')
}
def fullR = symbols.collectEntries { type, names -> [type, names.keySet()] }
([appPackage] + extraPackages).unique().each { writeR(it, fullR) }
aars.each { dir ->
    def rTxt = new File(dir, 'R.txt')
    def pkg = manifestPackage(new File(dir, 'AndroidManifest.xml'))
    if (!rTxt.exists() || !pkg || pkg == appPackage || pkg in extraPackages) return
    def wanted = [:].withDefault { new LinkedHashSet() }
    rTxt.eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (m.find() && symbols[m.group(1)].containsKey(m.group(2))) wanted[m.group(1)] << m.group(2)
    }
    if (wanted) writeR(pkg, wanted)
}
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

// Robolectric reads the compiled resources and the manifest from here
def testConfig = new File(target, 'test-classes/com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${new File(target, 'resources.ap_').absolutePath}\n" +
        "android_custom_package=$appPackage\n"
