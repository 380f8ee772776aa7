package com.ralvovio;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.AbstractIterator;
import kotlin.io.AccessDeniedException;
import kotlin.io.FileWalkDirection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sequence of the files in a directory tree, walked in the given direction.
 */
public final class FileTreeSequence implements Traversable {

    private final File root;
    private final FileWalkDirection direction;
    private final Function1 enterFilter;
    private final Function1 leaveFilter;
    private final Function2 onFail;
    /**
     * Compared with the stack size; the root directory is depth 1, so with 2 the root's
     * subdirectories are walked but their subdirectories are returned unopened.
     */
    private final int maxDepth;

    private FileTreeSequence(File root, FileWalkDirection direction, Function1 enterFilter, Function1 leaveFilter, Function2 onFail, int maxDepth) {
        this.root = root;
        this.direction = direction;
        this.enterFilter = enterFilter;
        this.leaveFilter = leaveFilter;
        this.onFail = onFail;
        this.maxDepth = maxDepth;
    }

    /* walks without a depth limit */
    private FileTreeSequence(File root, FileWalkDirection direction, Function1 enterFilter, Function1 leaveFilter, Function2 onFail) {
        this(root, direction, enterFilter, leaveFilter, onFail, Integer.MAX_VALUE);
    }

    public FileTreeSequence(File root, FileWalkDirection direction) {
        this(root, direction, null, null, null);
    }

    /**
     * Returns a new sequence with the same filters and depth; this one is unchanged.
     */
    public final FileTreeSequence withOnFail(Function2 function) {
        return new FileTreeSequence(this.root, this.direction, this.enterFilter, this.leaveFilter, function, this.maxDepth);
    }

    @Override
    public Iterator iterator() {
        // Each iterator walks on its own and lists a directory only when it reaches it.
        return new FileTreeIterator();
    }

    /**
     * Node of the walk
     */
    private static abstract class FileNode {
        private final File file;

        public FileNode(File file) {
            this.file = file;
        }

        public final File getFile() {
            return this.file;
        }

        /**
         * Returns next File (either a directory or a file) placed in
         * this directory or in one of the subdirectories of this directory
         *
         * @return next File or null if all files in this directory and nested directories are walked
         */
        public abstract File nextFile();
    }

    /**
     * Node for any DIRECTORY (including the root)
     */
    private static abstract class DirectoryNode extends FileNode {

        public DirectoryNode(File file) {
            super(file);
        }
    }

    /**
     * Node for FILE
     */
    private final class FileOnlyNode extends FileNode {
        private boolean visited;

        public FileOnlyNode(File file) {
            super(file);
        }

        @Override
        public File nextFile() {
            // A plain-file root is returned exactly once.
            if (this.visited) {
                return null;
            } else {
                this.visited = true;
                return getFile();
            }
        }
    }

    private final class FileTreeIterator extends AbstractIterator {

        private final ArrayDeque stack = new ArrayDeque();

        public FileTreeIterator() {
            // A directory gets a walking node, a plain file is returned once, and anything else
            // gives an empty walk.
            if (root.isDirectory()) {
                this.stack.push(createNode(root));
                return;
            }
            if (root.isFile()) {
                this.stack.push(new FileOnlyNode(root));
            } else {
                done();
            }
        }

        /**
         * Creates appropriate [DirectoryNode] depending on [direction] parameter configuration.
         *
         * @param file directory of the new node
         * @return new [DirectoryNode] instance
         */
        private final DirectoryNode createNode(File file) {
            DirectoryNode node;
            switch (direction) {
                case TOP_DOWN:
                    node = new TopDownNode(file);
                    break;
                case BOTTOM_UP:
                    node = new BottomUpNode(file);
                    break;
                default:
                    // Reached only if the direction has a value other than the two handled.
                    throw new NoWhenBranchMatchedException();
            }
            return node;
        }

        /**
         * Returns the next file of the walk, or null when the walk is finished.
         * Directories below the depth limit are descended into.
         */
        private final File gotoNextFile() {
            while (true) {
                FileNode node = (FileNode) this.stack.peek();
                if (node == null) {
                    return null;
                }
                File nextFile = node.nextFile();
                if (nextFile == null) {
                    // An exhausted node is dropped and its parent resumes.
                    this.stack.pop();
                } else if (Intrinsics.areEqual(nextFile, node.getFile()) || !nextFile.isDirectory() || this.stack.size() >= FileTreeSequence.this.maxDepth) {
                    return nextFile;
                } else {
                    // A subdirectory gets its own node; the next pass asks it for its first file.
                    this.stack.push(createNode(nextFile));
                }
            }
        }

        @Override
        protected void computeNext() {
            // A null ends the walk for good through done().
            File nextFile = gotoNextFile();
            if (nextFile != null) {
                setNext(nextFile);
            } else {
                done();
            }
        }

        /**
         * Node for iteration of directories in bottom-up algorithm, where the directory itself is returned
         * by the iterator after all its subdirectories.
         */
        private final class BottomUpNode extends DirectoryNode {
            /**
             * Whether the directory itself has been returned
             */
            private boolean rootVisited;
            /**
             * {@link File#listFiles()} result for the directory
             */
            private File[] files;
            /**
             * index within {@link #files}
             */
            private int index;
            /**
             * Whether we failed to get a file list
             */
            private boolean failed;

            public BottomUpNode(File file) {
                super(file);
            }

            /**
             * First all files inside current directory are walked, and only then current directory itself.
             */
            @Override
            public File nextFile() {
                // The directory is filtered and listed once, on the first call; if enterFilter
                // rejects it, neither it nor its contents are returned and leaveFilter is not
                // called.
                if (!failed && files == null) {
                    if (enterFilter != null && !(Boolean) enterFilter.invoke(getFile())) {
                        return null;
                    }
                    files = getFile().listFiles();
                    // On a failed listing onFail is told, the directory itself is still returned
                    // without children, and failed stops another attempt.
                    if (files == null) {
                        Function2 onFailHandler = onFail;
                        if (onFailHandler != null) {
                            onFailHandler.invoke(getFile(), new AccessDeniedException(getFile(), null, "Cannot list files in a directory"));
                        }
                        failed = true;
                    }
                }
                File[] content = files;
                // Children come first, in listFiles order, then the directory once, then
                // leaveFilter and the end.
                if (content != null && index < content.length) {
                    File[] entries = files;
                    int current = index;
                    index = current + 1;
                    return entries[current];
                } else if (!rootVisited) {
                    rootVisited = true;
                    return getFile();
                } else {
                    if (leaveFilter != null) {
                        leaveFilter.invoke(getFile());
                    }
                    return null;
                }
            }
        }

        /**
         * Node for iteration of directories in top-down algorithm, where the directory itself is returned
         * by the iterator before all its subdirectories.
         */
        private final class TopDownNode extends DirectoryNode {
            /**
             * Whether the directory itself has been returned
             */
            private boolean visited;
            /**
             * {@link File#listFiles()} result for the directory
             */
            private File[] files;
            /**
             * index within {@link #files}
             */
            private int index;

            public TopDownNode(File file) {
                super(file);
            }

            @Override
            public File nextFile() {
                // If enterFilter rejects the directory, it is neither returned nor listed, and
                // leaveFilter is not called.
                if (!this.visited) {
                    if (enterFilter != null && !(Boolean) enterFilter.invoke(getFile())) {
                        return null;
                    }
                    this.visited = true;
                    return getFile();
                }
                File[] content = files;
                // Every child has been returned, so leaveFilter runs once and the node ends.
                if (content != null && index >= content.length) {
                    if (leaveFilter != null) {
                        leaveFilter.invoke(getFile());
                    }
                    return null;
                }
                // Listing waits until the directory itself has been returned; a failed listing
                // calls onFail, and a failed or empty one then calls leaveFilter and ends.
                if (files == null) {
                    File[] listFiles = getFile().listFiles();
                    files = listFiles;
                    if (listFiles == null) {
                        Function2 onFailHandler = onFail;
                        if (onFailHandler != null) {
                            onFailHandler.invoke(getFile(), new AccessDeniedException(getFile(), null, "Cannot list files in a directory"));
                        }
                    }
                    File[] content2 = files;
                    if (content2 == null || content2.length == 0) {
                        if (leaveFilter != null) {
                            leaveFilter.invoke(getFile());
                        }
                        return null;
                    }
                }
                File[] entries = files;
                int current = index;
                index = current + 1;
                return entries[current];
            }
        }
    }
}
