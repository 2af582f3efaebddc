package app.filechooser;

import androidx.core.content.FileProvider;

public class FileShareProvider extends FileProvider {
}
