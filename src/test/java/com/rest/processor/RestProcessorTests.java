/*
 * Tests that run javac over the example models so the processor writes its output, then read those
 * files back. process runs javac with -proc:only and fails on any stderr output, and compile adds
 * the test classpath so the annotations and the processor resolve. Each test first deletes the
 * output folder, then checks the generated Java, HTML, script and message files. Some tests rerun
 * the processor over hand-edited files to confirm which files are kept and which are written anew.
 */
package com.rest.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.util.FileSystemUtils;

/**
 * Runs javac over the example's models, as a user's build does, and reads what the processor
 * writes under their @RestApp path (target/generated-app, relative to the project folder).
 */
public class RestProcessorTests {

	private static final File APP = new File("target/generated-app");
	private static final File MODELS = new File("example/src/main/java");
	private static final String JAVA = "target/generated-app/src/main/java/com/example/";
	private static final String RESOURCES = "target/generated-app/src/main/resources/";
	private static final String BOOK_JS = RESOURCES + "static/js/angular/rest/book/";

	/**
	 * Receives the class files when the generated Java is actually compiled, so they stay out of
	 * the project folders.
	 */
	@Rule
	public TemporaryFolder classes = new TemporaryFolder();

	/**
	 * Runs before each test so files written only when absent, such as the controller and
	 * interceptor, are created afresh and not left over from an earlier test.
	 */
	@Before
	public void clearApp() {
		FileSystemUtils.deleteRecursively(APP);
	}

	@Test
	public void generatedJavaCompilesInTheApp() throws Exception {
		process();
		String repository = read(JAVA + "repository/BookRepository.java");
		assertTrue(repository.contains("public interface BookRepository extends GraphRepository<Book> {"));
		assertTrue(repository.contains("  Book findByTitle(String title);"));
		assertTrue(repository.contains("  Book findByAuthorId(Long id);"));
		// The text must include the line break and two-space indent that follow the annotation.
		assertTrue(repository.contains("  @Query(\"MATCH a where ({0} in a.tags) return a\")\n  Book findByTags(String tags);"));
		assertTrue(repository.contains("RETURN n ORDER BY n.title\")\n  Page<Book> findAll(Pageable page);"));

		List<File> generated = javaFiles(APP);
		// Expects exactly eight generated Java files for the Book and Author models.
		assertEquals(8, generated.size());
		List<File> sources = new ArrayList<>(generated);
		sources.addAll(javaFiles(MODELS));
		// -proc:none stops the processor from running again while the generated sources are
		// compiled together with the models.
		compile(Arrays.asList("-proc:none", "-d", classes.getRoot().getPath()), sources);

		String controller = JAVA + "controller/BookController.java";
		String interceptor = JAVA + "interceptor/BookInterceptor.java";
		// Overwrite the controller and interceptor, rerun the processor, and check that the edits
		// survive.
		RestFile.writeFile(controller, "// edited controller");
		RestFile.writeFile(interceptor, "// edited interceptor");
		process();
		assertEquals("// edited controller", read(controller));
		assertEquals("// edited interceptor", read(interceptor));
	}

	@Test
	public void pagesAndScriptsFollowTheModel() throws Exception {
		process();
		String partials = RESOURCES + "templates/rest/book/partial/";
		String index = read(partials + "index.html");
		// The list mixes Book's own fields with those inherited from BaseEntity; each needs a
		// header with its message key and a column toggled by visible.
		for (String field : Arrays.asList("id", "title", "genre", "accessCode", "readingTime", "publishedAt", "available",
				"tags", "author", "deleted", "createdAt", "updatedAt", "createdBy", "updatedBy", "owner")) {
			assertTrue(field, index.contains("th:text=\"#{book." + field + "}\">" + field + "</th>"));
			assertTrue(field, index.contains("<td ng-show=\"visible." + field + "\""));
		}
		assertTrue(index.contains("{{row.tags.join(', ')}}"));
		assertFalse("a List gets no search box", index.contains("search.tags"));

		String get = read(partials + "get.html");
		String create = read(partials + "create.html");
		assertTrue(get.contains("<input type=\"password\" ng-model=\"book.accessCode\""));
		assertTrue(get.contains("ng-model=\"book.id\" disabled=\"disabled\""));
		assertTrue(create.contains("<option value=\"NOVEL\" selected=\"selected\">NOVEL</option><option value=\"POETRY\" >"));
		assertFalse(get.contains("selected=\"selected\""));
		// Parses every generated template as XML, so a template that is not well-formed throws and
		// fails the test.
		for (File html : files(new File(RESOURCES + "templates"), ".html")) {
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(html);
		}

		assertTrue(read(BOOK_JS + "controllers.js").contains("$scope.selectauthor = function() {"));
		String messages = read(RESOURCES + "messages_en.properties");
		assertTrue(messages.contains("book=book\nbook_plural=books\n"));
		assertTrue(messages.contains("book.publishedAt=publishedAt\nbook.search_publishedAt=Search in publishedAt\n"));
		// The messages file must contain this non-ASCII text, so it has to be written and read
		// back as UTF-8.
		assertTrue(messages.contains("tr=Türkçe\n"));
		// The file read from this path must contain Author's qualified class name followed by a
		// newline.
		assertTrue(read("c:\\rest-processor.txt").contains("com.example.model.Author\n"));

		// scripts are written anew on every run, except interceptors.js
		RestFile.writeFile(BOOK_JS + "controllers.js", "// edited");
		// Edit one regenerated script and one kept script, rerun, and check that only
		// interceptors.js keeps the edit.
		RestFile.writeFile(BOOK_JS + "interceptors.js", "// edited");
		process();
		// controllers.js is written anew, so it starts with the generated "// Book: " header
		// again.
		assertTrue(read(BOOK_JS + "controllers.js").startsWith("// Book: "));
		assertEquals("// edited", read(BOOK_JS + "interceptors.js"));
	}

	@Test
	public void fieldsWithoutRestFieldAndFetchedListsAreGenerated() throws Exception {
		// Adds the test models folder so Shelf, which refers to Book, is processed along with the
		// example models.
		process(new File("src/test/models"));
		assertTrue("a package-private id", new File(JAVA + "repository/ShelfRepository.java").exists());
		String partials = RESOURCES + "templates/rest/shelf/partial/";
		String index = read(partials + "index.html");
		// The double space before contenteditable is part of the expected generated text.
		assertTrue(index.contains("<td ng-show=\"visible.label\"  contenteditable=\"true\">{{row.label}}</td>"));
		assertTrue(index.contains("<td ng-show=\"visible.room\"  contenteditable=\"true\">{{row.room}}</td>"));
		assertFalse("a fetched List gets no column", index.contains("<td ng-show=\"visible.books\""));
		// A Date field gets a date input on the get page and is turned into a Date in the
		// controller script.
		assertTrue(read(partials + "get.html").contains("<input type=\"date\" ng-model=\"shelf.placedAt\" />"));
		assertFalse(read(RESOURCES + "templates/rest/shelf.js").contains("books"));
		assertTrue(read(RESOURCES + "static/js/angular/rest/shelf/controllers.js").contains("row.placedAt = new Date"));
	}

	/** Compiles the example's models, and those in more folders, with the processor that javac finds through its registration. */
	private static void process(File... more) throws Exception {
		List<File> models = javaFiles(MODELS);
		for (File folder : more) {
			models.addAll(javaFiles(folder));
		}
		// Keeps the real stderr so the finally block can restore it even when compilation fails.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true, "UTF-8"));
		try {
			// -proc:only runs annotation processing without compiling classes.
			compile(Arrays.asList("-proc:only"), models);
		} finally {
			System.setErr(err);
		}
		// Any text the processor prints to stderr fails the test.
		assertEquals("", printed.toString("UTF-8"));
	}

	private static void compile(List<String> options, List<File> sources) throws Exception {
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		List<String> all = new ArrayList<>(options);
		// Passing the test's own class path lets javac resolve the annotations, Spring and Neo4j
		// types, and find the processor.
		all.addAll(Arrays.asList("-cp", System.getProperty("java.class.path")));
		StringWriter out = new StringWriter();
		try (StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
			// The assertion message is javac's diagnostic output, so a failed compile shows its
			// errors.
			assertTrue(out.toString(), javac.getTask(out, files, null, all, null, files.getJavaFileObjectsFromFiles(sources)).call());
		}
	}

	private static List<File> javaFiles(File folder) throws Exception {
		return files(folder, ".java");
	}

	private static List<File> files(File folder, String ending) throws Exception {
		try (Stream<Path> paths = Files.walk(folder.toPath())) {
			// Walks all subfolders and keeps files whose names end with the given suffix; the try
			// closes the stream that walk opens.
			return paths.map(Path::toFile).filter(f -> f.getName().endsWith(ending)).collect(Collectors.toList());
		}
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}
