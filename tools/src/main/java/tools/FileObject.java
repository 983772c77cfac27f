/*
 * Wraps file-system and desktop operations around either a path argument or the path given to the
 * constructor, and each no-argument method just forwards that stored path to its String overload.
 * Hiding, read-only checks, deletion, directory creation, copying and recursive listing go through
 * java.io.File, while opening, printing, browsing and mailing go through java.awt.Desktop. The OS
 * checks read the os.name property and decide how hiding is done. Most methods catch exceptions
 * and report failure only as false or not at all. The public fields hold system properties read
 * once when the object is built.
 */
package tools;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileSystemView;

public class FileObject {
    public  String  tiedostoEroitin     =   System.getProperty("file.separator");
    public  String  jrePolku            =   System.getProperty("java.home");
    public  String  kayttajanKotiKansio =   System.getProperty("user.home");
    public  String  ohjelmanKansio      =   System.getProperty("user.dir");
    /**
     * Path used by the forwarding no-argument methods; it stays empty when the no-argument
     * constructor is used.
     */
    private String tiedosto = "";
    
       public FileObject (String tiedosto){
          this.tiedosto  = tiedosto;
    }
       
    public FileObject(){
        
    }
    
    public boolean asetaNakyvyys(boolean    nakyyko) {
        return asetaNakyvyys(tiedosto, nakyyko);
    }
    
    /**
     * This function sets visibility of a file
     * 
     * @param polku
     * @param nakyyko
     * @return 
     */
    public boolean asetaNakyvyys(String     polku,
                                 boolean    nakyyko) {
        
        File            tied    =   new File(polku);
        // On Windows hiding is a file attribute, so attrib is launched with the absolute path in
        // quotes to survive spaces, and true is returned as soon as the command has been started.
        if (onkoOSWindows()) {
            try {
                if (nakyyko == false) {
                    Runtime.getRuntime().exec("attrib +H \"" + tied.getAbsolutePath() + "\"");
                }
                else {
                    Runtime.getRuntime().exec("attrib -H \"" + tied.getAbsolutePath() + "\"");
                }
            } catch(Exception ex) {
                
            }
            return true;
        }
        else {
            // Elsewhere a leading dot hides a file, so visibility changes by renaming in the same
            // parent: making ".conf" visible gives "conf", and hiding "conf" gives ".conf". If the
            // name already has the requested state, false is returned and the file is left alone.
            try {
                String  tiedNimi    =   tied.getName();
                if (tiedNimi.startsWith(".") == true && nakyyko == true) {
                    return tied.renameTo(new File(tied.getParentFile(), tiedNimi.substring(1,tiedNimi.length())));
                }
                else if (tiedNimi.startsWith(".") == false && nakyyko == false) {
                    return tied.renameTo(new File(tied.getParentFile(), "." + tiedNimi));
                }
                else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        
    }
    
    /**
     * This function return true if software is running at windows
     * 
     * @return 
     */
    public boolean onkoOSWindows() {
        // The value is lowercased first, so the match ignores case and any os.name beginning with
        // "Windows" counts.
        String ossi = System.getProperty("os.name");
        ossi = ossi.toLowerCase();
        return ossi.startsWith("windows");
    }
    
    /**
     * This function return true if software is running at Linux
     * 
     * @return 
     */
    public boolean onkoOSLinux() {
        String  ossi    =   System.getProperty("os.name");
                ossi    =   ossi.toLowerCase();
        // Uses contains rather than startsWith, so "linux" anywhere in the lowercased os.name
        // matches.
        return ossi.contains("linux");
    }
    
    /**
     * This function returns true if software is running at OSX
     * 
     * @return 
     */
    public boolean onkoOSX() {
        String  ossi    =   System.getProperty("os.name");
                ossi    =   ossi.toLowerCase();
        return ossi.contains("mac");
    }
    
    /**
     * This function sets readonly of a file
     * 
     * @param vainLuku
     * @return 
     */
    public boolean asetaVainLuku(boolean vainLuku) {
        return asetaVainLuku(tiedosto, vainLuku);
    }
    
        /**
     * This function sets readonly of a file
     * 
     * @param polku
     * @param vainLuku
     * @return 
     */
    public boolean asetaVainLuku(String     polku, 
                                 boolean    vainLuku) {
        try {
            File    tied    =   new File(polku);
            // Read-only is expressed through the write permission: vainLuku true calls
            // setWritable(false) and false restores it; the result reports whether the permission
            // change took effect.
            return tied.setWritable((vainLuku == false));
        } catch (Exception e) {
            return false;
        }
    }
    
   /**
     * This function returns true if a file is readonly
     *
     * @param tied
     * @return
     */
    public boolean onkoVainLuku(String tied) {
        File  tie =   new File(tied);
        // A file counts as read-only whenever canWrite is false, which also holds for a path that
        // does not exist.
        return tie.canWrite() == false;
    }
    
   /**
     * This function returns true if a file in class definition is readonly
     *
     * @return
     */
    public boolean onkoVainLuku() {
        return onkoVainLuku(tiedosto);
    }
    
   /**
     * This function deletes a file
     *
     * @return
     */
    public boolean poista() {
       return poista(tiedosto);
    }
    
           /**
     * This function deletes a file
     *
     * @param tied
     * @return
     */
    public boolean poista(String tied) {
        File tie    =   new File(tied);
        // Plain files are deleted directly; anything else, including a directory or a missing
        // path, goes to the recursive helper, which returns false for a missing path because its
        // final delete fails.
        if (tie.isFile() == true) {
            return tie.delete();
        } else {
            return poistaKan(tie);
        }
    }
    
         /**
          * Deletes the contents depth-first before the directory itself, since a non-empty
          * directory cannot be removed; the result comes only from that last delete, so a child
          * that could not be removed shows up as false there.
          */
         private boolean poistaKan(File directory)
    {
        if (directory.exists())
        {
            File[] files = directory.listFiles();
            if (null != files)
            {
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i].isDirectory() && !Files.isSymbolicLink(files[i].toPath()))//linkki poistetaan, ei sen kohdetta
                    {
                        poistaKan(files[i]);
                    }
                    else
                    {
                        files[i].delete();
                    }
                }
            }
        }
        return (directory.delete());
    }
    
       /**
     * This function makes path if it doesn't exists
     * 
     * @param polk
     * @return 
     */
    public boolean luoPolku (String polk) {
        File tie    =   new File(polk);
        // An existing path returns true even if it is a plain file; otherwise mkdirs also creates
        // every missing parent.
        if (tie.exists() == false) {
            return tie.mkdirs();
        }
        return true;
    }
    
    /**
     * This function makes path if it doesn't exists
     * 
     * @return 
     */
    public boolean luoPolku () {
        return luoPolku(tiedosto);
    }
    
        /**
     * Open a file
     * 
     * @param tied
     */
    public void suorita(String tied) {
        // Opens the file with its associated desktop application; an unsupported Desktop, a
        // missing file or any other failure ends silently, so callers get no signal.
        try {
          File tie  =   new File(tied);
            Desktop dt	=	Desktop.getDesktop();
            dt.open(tie);
        }
         catch (Exception ex) {
	}
    }
    
    /**
     * Same as suorita but uses the associated print action; failures are ignored.
     */
    public void printtaa(String tied) {
        try {
          File tie  =   new File(tied);
            Desktop dt	=	Desktop.getDesktop();
            dt.print(tie);
        }
         catch (Exception ex) {
	}
    }
    
     /**
      * The text must parse as a URI before the default browser gets it; a malformed URI or missing
      * desktop support ends silently.
      */
     public void avaaWebSelaimes(String url) {
        try {
            URI urli    =   new URI(url);
            Desktop dt	=	Desktop.getDesktop();
            dt.browse(urli);
            
        }
         catch (Exception ex) {
	}
    }
     
         /**
          * Expects a mailto URI and hands it to the default mail client; errors are ignored like
          * in avaaWebSelaimes.
          */
         public void emailaa(String mailtoUrl) {
        try {
            URI urli    =   new URI(mailtoUrl);
            Desktop dt	=	Desktop.getDesktop();
            dt.mail(urli);
            
        }
         catch (Exception ex) {
	}
    }
         
    /**
     * Converts each root reported by Swing's FileSystemView to its absolute path, one entry per
     * root.
     */
    public String[] listaaAsemat() {
        FileSystemView fsv  =   FileSystemView.getFileSystemView();
        File[]  asemat      =   fsv.getRoots();
        String[]    asem    =   new String[asemat.length];
        for (int i = 0;i < asemat.length;i++) {
            asem[i] = asemat[i].getAbsolutePath();
        }
        return asem;
    }
    
    /**
     * Takes the location the class was loaded from and returns its grandparent: for
     * /app/lib/tools.jar the parent is /app/lib and the result is /app. On a URI error it logs the
     * exception and returns an empty string.
     */
    public String ohjelmanTodellinePolku() {
        final CodeSource codeSource = FileObject.class.getProtectionDomain().getCodeSource();
        final File jarFile;
        final File libDir;
        String  jarDir  =   "";
            try {
            jarFile = new File(codeSource.getLocation().toURI().getPath());
            libDir = jarFile.getParentFile();
            jarDir = libDir.getParent();
            } catch (URISyntaxException ex) {
                Logger.getLogger(FileObject.class.getName()).log(Level.SEVERE, null, ex);
            }
            return jarDir;
    }
    
        public boolean kopsaaTiedosto(String lahde,
                                  String kohde) {
    try {
        File f1 = new File(lahde);
        File f2 = new File(kohde);
        try (InputStream in = new FileInputStream(f1);
             OutputStream out = new FileOutputStream(f2)) {
        // Copies in 1 KiB chunks until read returns -1; try-with-resources closes both streams
        // even on failure, and the target is created or overwritten.
        byte[] buf = new byte[1024];
        int len;
            while ((len = in.read(buf)) > 0){
            out.write(buf, 0, len);
        }
        }
        return true;
    }
    catch(Exception E){
        return false;
    }
}
    
         /**
          * Collects every plain file below the path by recursing into subdirectories; directories
          * are not added themselves, and the order follows listFiles, which is unspecified.
          */
         public ArrayList<File> listaaTiedostot(String polku) {
        ArrayList<File> lista   =   new ArrayList<>();
        File kansio             =   new File(polku);
        File[] tiedostot        =   kansio.listFiles();
        if (tiedostot == null) {//polkua ei voi listata: puuttuu, on tiedosto tai ei lukuoikeutta
            return lista;
        }
        for (int i = 0;i < tiedostot.length;i++) {
            if (tiedostot[i].isFile() == true) {
                lista.add(tiedostot[i]);
            }
            else {
               ArrayList<File> alikansio  =   listaaTiedostot(tiedostot[i].getAbsolutePath());
               lista.addAll(alikansio);
            }
        }
        return lista;
    }
    
    
}
