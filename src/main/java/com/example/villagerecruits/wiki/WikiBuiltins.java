/*
 * Fills WikiRegistry with the rulebook's fixed pages when register is called. Four private
 * builders each put one or more WikiEntry objects, and each entry holds a list of WikiTab objects
 * whose WikiBlock text, heading and spacer blocks are gathered by the blocks helper. The class
 * keeps no state of its own; everything it produces goes into WikiRegistry. Every mod page is put
 * unconditionally, whether or not that mod is loaded, and its fourth argument uses the same id
 * strings that WikiMods.loaded and WikiMods.stateOf take.
 */
package com.example.villagerecruits.wiki;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-game rulebook: registers the built-in wiki entries.
 */
public final class WikiBuiltins {

    /**
     * Blocks instantiation; every member is static and the class holds no fields.
     */
    private WikiBuiltins() {}

    /**
     * Puts fifteen entries into WikiRegistry, in this order: one under basics, five under addon,
     * eight under mods and one under changes. Nothing here checks loaded mods, config or side, so
     * the same fixed set is registered every time this runs. Whether a repeated call duplicates or
     * replaces entries depends on WikiRegistry.put.
     */
    public static void register() {
        basics();
        addon();
        // Mod pages go in regardless of which mods are present; WikiMods.stateOf and note supply
        // the ABSENT or PARTIAL sentence for such a page.
        mods();
        changes();
    }

    // ---- The addon ---------------------------------------------------------------------

    private static void basics() {
        // Each entry passes an id in the village_recruits namespace, a category string, a title,
        // then two strings and an integer; here both strings are empty. The § pairs inside the
        // text are Minecraft formatting codes: §f switches to white, §7 to grey and §e to yellow,
        // so '§f/vrwiki §7- this book.' shows the command in white and its gloss in grey. Figures
        // such as the 40-block answer radius are plain literals, so they must be edited by hand if
        // the behaviour they describe changes.
        WikiRegistry.put(new WikiEntry("village_recruits:first_hour", "basics",
                "Your First Hour", "", "", 0,
                List.of(
                        new WikiTab("What this is", blocks(
                                WikiBlock.text("Every village in the world is a FACTION. It has a treasury, an army, opinions about its neighbours, and it builds itself up without you."),
                                WikiBlock.text("Villagers and recruits are assigned to the nearest village by their BED. That is the whole rule, and everything else - who pays them, who they fight for, whose walls they build - follows from it."),
                                WikiBlock.spacer(),
                                WikiBlock.text("You can ignore all of it and play normally. Villages will grow, trade and go to war whether or not you take part.")
                        )),
                        new WikiTab("Joining a village", blocks(
                                WikiBlock.text("Stand near a village centre and say in chat:"),
                                WikiBlock.text("§f\"I would like to join your army\""),
                                WikiBlock.text("§7The nearest village within 40 blocks answers. Walking into a claim that will have you also prints the invitation once."),
                                WikiBlock.spacer(),
                                WikiBlock.text("You do not have to join anything. Staying FACTIONLESS is a playable role: you can take contracts from any village's Noble, run a service station, and rob what you like - see the pages on those.")
                        )),
                        new WikiTab("Commands", blocks(
                                WikiBlock.heading("Worth knowing"),
                                WikiBlock.text("§f/vrwiki §7- this book."),
                                WikiBlock.text("§f/vrconfig §7- what the server has turned on."),
                                WikiBlock.text("§f/vrcontracts §7- your standing with every faction, and why."),
                                WikiBlock.text("§f/vrsky stations §7- your service stations and what they earn."),
                                WikiBlock.text("§f/vrconvoy §7- convoys on the road right now."),
                                WikiBlock.spacer(),
                                WikiBlock.text("§7Most commands are open to everybody. The ones that change the world for other people are the operator's.")
                        ))
                )));
    }

    /**
     * Registers the five core feature pages under the addon category, with the integer argument
     * counting 0 to 4 in the order they are put. Only the sky entry passes a non-empty fourth and
     * fifth string; the rest pass empty strings, like the basics page.
     */
    private static void addon() {
        // The tab list is built with List.of, which is immutable and rejects a null tab. The
        // blocks inside each tab come from the resizable list that the blocks helper returns.
        WikiRegistry.put(new WikiEntry("village_recruits:factions", "addon",
                "Factions & War", "", "", 0,
                List.of(
                        new WikiTab("How a village thinks", blocks(
                                WikiBlock.text("A village decides for itself who to befriend and who to attack, from how strong it is, how rich it is, and who is nearest. It will not attack somewhere it has never found - see Intelligence."),
                                WikiBlock.text("A faction that loses its capital may SPLIT. One that is badly run long enough may see a secondary village REBEL and break away as a new faction, already at war with it.")
                        )),
                        new WikiTab("If you lead one", blocks(
                                WikiBlock.text("A player faction is not run by the AI. Nothing declares war, accepts an alliance or answers a call to arms without its leader - the AI proposes and the leader decides."),
                                WikiBlock.text("Refusing an ally's call to arms breaks the alliance. Ignoring it does not.")
                        ))
                )));
        // /vrfixroadlevel is named here as the command that updates road settings, and again under
        // Villages on the changes page, so a rename has to be made in both strings.
        WikiRegistry.put(new WikiEntry("village_recruits:economy", "addon",
                "Economy & Building", "", "", 1,
                List.of(
                        new WikiTab("Where money comes from", blocks(
                                WikiBlock.text("Villagers and workers earn a village its income. Income is split between the treasury, an EXPANSION fund that may only be spent founding new villages, and a CONSTRUCTION fund that buys the blocks its builder places."),
                                WikiBlock.text("Materials are REAL. A lumberjack fells trees, a miner digs, and what they produce sits in the village's chests - which is also what makes it stealable.")
                        )),
                        new WikiTab("Building", blocks(
                                WikiBlock.text("A village lays out a city plan, then builds it with a Workers builder, one structure at a time, paying for each in materials it actually has."),
                                WikiBlock.text("Roads follow the ground and turn every one-block rise into a flight of stairs. If yours were laid by an older version, §f/vrfixroadlevel§7 updates the settings.")
                        ))
                )));
        // /vrcontracts pardon is described here and again under Contracts on the changes page, and
        // /vrcontracts itself appears in the basics Commands tab. All three are literal strings,
        // so a change to the command, or to what pardon clears, needs every one of them updated.
        WikiRegistry.put(new WikiEntry("village_recruits:contracts", "addon",
                "Contracts & Standing", "", "", 2,
                List.of(
                        new WikiTab("Working for a village", blocks(
                                WikiBlock.text("Every village's NOBLE keeps a contract board. Take work, finish it, get paid in emeralds and in STANDING with that faction - and only that faction."),
                                WikiBlock.text("Standing is per faction on purpose. A week's work for one village makes you a stranger to the one across the valley.")
                        )),
                        new WikiTab("Losing standing", blocks(
                                WikiBlock.text("Killing a faction's people costs standing. Far enough down and it posts a BOUNTY on you: a contract any other free agent may take, and its own soldiers come for you when they see you."),
                                WikiBlock.text("A player faction's leader can forgive you with §f/vrcontracts pardon§7, which clears the debt, withdraws the bounty and restores service-station trust. An AI village never forgets - there is nobody to ask.")
                        ))
                )));
        // The longest addon entry, with four tabs. Its figures are literal text and are not read
        // from any code: a 10-minute marker loan, a 5x5 large deck, up to four coal chests within
        // 6 blocks, a 30-second refuel and a three-strike blacklist. The /vrsky subcommand
        // spellings are literal too. The changes page sends readers here through the text 'The
        // Addon > Service Stations', so retitling this entry means editing that line as well.
        WikiRegistry.put(new WikiEntry("village_recruits:stations", "addon",
                "Service Stations", "", "", 3,
                List.of(
                        new WikiTab("What they are", blocks(
                                WikiBlock.text("Civilian air convoys burn real fuel. When a flight runs low it looks for somewhere to refuel - and a landing pad you have marked as a SERVICE STATION is somewhere it can."),
                                WikiBlock.text("You do not need a faction. This is the clearest thing a factionless player can build a living on.")
                        )),
                        new WikiTab("Setting one up", blocks(
                                WikiBlock.text("§f/vrsky marker§7 lends you a Service Marker for 10 minutes (§f/vrsky marker large§7 for a 5x5 deck)."),
                                WikiBlock.text("Right-click the ground with it: that lays a landing pad AND opens a station on it. Right-click an existing pad to mark that instead."),
                                WikiBlock.text("Put COAL in up to four chests within 6 blocks. That is what you sell, and where you are paid."),
                                WikiBlock.text("Set your price with §f/vrsky station fee emeralds <n>§7 or §f/vrsky station fee goods <percent>§7."),
                                WikiBlock.spacer(),
                                WikiBlock.text("§7A pad is INVISIBLE. §f/vrsky stations§7 lists yours and says what is wrong with each; §f/vrsky pad clear§7 removes one.")
                        )),
                        new WikiTab("Is it worth it?", blocks(
                                WikiBlock.text("§f/vrsky stations§7 shows what each pad has earned: flights served, emeralds taken, coal sold. A station on a route nobody flies earns nothing, and it will say so."),
                                WikiBlock.text("The map tooltip shows a passing air convoy's FUEL. A freighter is a customer only when it is low, so that is how you judge a site before building on it.")
                        )),
                        new WikiTab("Risk", blocks(
                                WikiBlock.text("Refuelling takes 30 seconds and the fuel and payment move at the END of it. A flight driven off before it finishes leaves with nothing, and you are paid nothing."),
                                WikiBlock.text("A parked freighter is the ONLY moment an air convoy can be reached, so that is when raiders and bandits come. Hitting the crew restarts the clock - so does anything else that hurts them."),
                                WikiBlock.spacer(),
                                WikiBlock.text("§7Robbing a flight on your own deck - killing its crew or taking from its hold - blacklists your station with that faction. Do it three times and it will not deal with you anywhere. Opening your OWN faction's hold is not robbery, but you cannot take anything out of it.")
                        ))
                )));
        // The only addon page with a non-empty fourth and fifth argument. 'immersive_aircraft' is
        // the same id the mod page below uses, and WikiMods.stateOf answers for it through
        // AircraftBridge.usable(): WORKING when that is true, PARTIAL when it is false or throws.
        // For the empty string the other entries pass, stateOf returns WORKING and note returns an
        // empty string.
        WikiRegistry.put(new WikiEntry("village_recruits:sky", "addon",
                "Sky Villages", "immersive_aircraft",
                "Rare floating islands whose centre piece builds aircraft. A sky faction runs an aerodrome, flies its cargo by airship instead of walking it, and can found ordinary settlements on the ground below.",
                4,
                List.of(
                        new WikiTab("Islands", blocks(
                                WikiBlock.text("A sky village is a floating island with a hall, a hangar and bridges out to smaller islets. It has no builder and no city plan roads in the ordinary sense - the island IS the layout."),
                                WikiBlock.text("Reaching one at all needs the AERONAUTICS technology.")
                        )),
                        new WikiTab("Air convoys", blocks(
                                WikiBlock.text("A sky village sends its goods by cargo airship, flown by one of its own recruits. It cannot be intercepted in the air - nothing else in this world flies - which is why a refuelling stop matters so much."),
                                WikiBlock.text("Pilots earn emeralds per delivery and carry them. That is worth remembering if you meet one on the ground.")
                        ))
                )));
    }

    // ---- Other mods --------------------------------------------------------------------

    private static void mods() {
        // Eight mod pages, with integers 0 to 7, each having a description as the fifth argument
        // and one 'What it unlocks' tab. WikiMods.stateOf has specific arms only for
        // immersive_aircraft, tacz and warium. The other five ids take the default arm, so they
        // report WORKING as soon as ModList lists them and ABSENT otherwise. Lines opening with §e
        // name a companion compat addon; four of these pages carry one.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_immersive_aircraft", "mods",
                "Immersive Aircraft", "immersive_aircraft",
                "Adds the aircraft this addon's SKY VILLAGES fly. Without it no floating island is generated, the Aeronautics technology is hidden, and villages move everything on foot.",
                0, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("Floating sky villages, aerodromes and landing pads, air convoys, service stations, and armed airframes for a war."),
                        WikiBlock.spacer(),
                        WikiBlock.text("§eIt also needs the Immersive Aircraft Recruits compat addon.§7 That compat IS the pilot: without it a village builds aircraft that nothing can fly, which is worse than not building them. The login message says which of the two is missing.")
                )))));
        // Traced through WikiMods: stateOf("workers") has no specific arm. With the mod loaded it
        // returns WORKING and note gives an empty string. Without it, stateOf returns ABSENT and
        // note returns the 'Not installed' sentence, even though this page calls the mod a hard
        // dependency.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_workers", "mods",
                "Villager Workers", "workers",
                "A hard dependency. Its builder constructs every village structure, and its lumberjacks, miners, farmers and merchants are what a village's economy is made of.",
                1, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("Buildings, roads, production sites, the village merchant, and the couriers that carry convoys."),
                        WikiBlock.text("This addon does not work without it.")
                )))));
        // For "tacz", stateOf returns ABSENT when ModList does not list it. It returns PARTIAL
        // when the mod is loaded but FirearmModFlags.taczUsableByAi() is false or throws, and
        // WORKING otherwise. The PARTIAL note asks the reader to check the compat addon, which
        // this page names in its §e line.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_tacz", "mods",
                "TACZ (Timeless & Classics)", "tacz",
                "Modern firearms. With it, villages can research and field TACZ guns instead of bows - changing what a battle looks like entirely.",
                2, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("The PRECISION FIREARMS technology and TACZ weapons in the armoury, bought and issued like any other equipment."),
                        WikiBlock.spacer(),
                        WikiBlock.text("§eIt also needs the §frecruitstacz§e compat addon.§7 Without it the guns exist, the technology researches, the village issues them - and the recruit never fires.")
                )))));
        // Same three-way check as tacz, but through FirearmModFlags.wariumUsableByAi(). The compat
        // addon this page names, recruitswr, appears only as text here.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_warium", "mods",
                "Warium", "warium",
                "Period firearms and an armed faction archetype built around them.",
                3, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("The FIREARM MACHINING technology, Warium weapons in the armoury, and the Warium faction archetype."),
                        WikiBlock.spacer(),
                        WikiBlock.text("§eNeeds the §frecruitswr§e compat addon§7 for a recruit to actually shoot one.")
                )))));
        // The id 'laendli_transport' differs from the title, and stateOf has no arm for it. A
        // loaded mod therefore reports WORKING whether or not the Laendli Recruits compat addon
        // named below is present, and this id never reaches PARTIAL.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_laendli", "mods",
                "Laendli Transportation", "laendli_transport",
                "Armoured vehicles. With it a village can build a TANK FACTORY, crew battle tanks and send them to field battles and sieges.",
                4, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("The tank factory, its Foreman and Machinists, shell production, and armour on the battlefield."),
                        WikiBlock.spacer(),
                        WikiBlock.text("§eNeeds the Laendli Recruits compat addon§7 for a recruit to crew one.")
                )))));
        // smallships also falls to stateOf's default arm, so this page only ever reports ABSENT or
        // WORKING.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_smallships", "mods",
                "Small Ships", "smallships",
                "Sailing ships. Villages gain a CAPTAIN and can move goods and troops by water.",
                5, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("The Captain role and naval movement for villages on a coast.")
                )))));
        // The id 'siegeweapons' is passed to ModList unchanged, so it has to match the mod's
        // registered id exactly for the page to count as installed.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_siegeweapons", "mods",
                "Siege Weapons", "siegeweapons",
                "Catapults and rams. Villages gain a SIEGE ENGINEER and can bring engines to a siege instead of walking into walls.",
                6, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("The Siege Engineer role and siege engines in an assault.")
                )))));
        // The id is 'musketmod', not the title. stateOf's default arm makes a loaded MusketMod
        // WORKING, although the text ties two technologies to whether this addon can read the
        // mod's internals, a condition stateOf does not test.
        WikiRegistry.put(new WikiEntry("village_recruits:mod_musket", "mods",
                "MusketMod", "musketmod",
                "Muskets. The earliest firearm a village can field, and the cheapest route out of bows.",
                7, List.of(new WikiTab("What it unlocks", blocks(
                        WikiBlock.text("Musket-armed troops, plus the Rifling and Gunsmith Mastery technologies when this addon can read the mod's internals.")
                )))));
    }

    // ---- Changes -----------------------------------------------------------------------

    /** What is new in this build. */
    private static void changes() {
        // The one changes page, with category changes and integer 0, and two tabs: New and Changed
        // & fixed. Headings split the second tab into topics and spacers separate them; blocks are
        // stored in the order they are written in each blocks(...) call. Its text repeats command
        // names and titles given on other pages, such as /vrfixroadlevel, /vrcontracts pardon,
        // /vrwiki and the Service Stations title, so those pages and this one must be edited
        // together.
        WikiRegistry.put(new WikiEntry("village_recruits:changes_current", "changes",
                "Recent Changes", "", "", 0,
                List.of(
                        new WikiTab("New", blocks(
                                WikiBlock.heading("Service stations"),
                                WikiBlock.text("Civilian air convoys now burn real fuel and land to buy more. Anyone - faction or not - can mark a landing pad as a station, stock it with coal and charge for the service."),
                                WikiBlock.text("See §fThe Addon > Service Stations§7 for how to set one up."),
                                WikiBlock.spacer(),
                                WikiBlock.heading("This wiki"),
                                WikiBlock.text("Opened by your manual, by §fI§7, or by §f/vrwiki§7. Pages for every mod this addon works with are here whether or not you have them installed, so you can see what each one would add.")
                        )),
                        new WikiTab("Changed & fixed", blocks(
                                WikiBlock.text("§7Behaviour that is different from before. Nothing here is a new feature - those are on the New tab and in their own pages."),
                                WikiBlock.spacer(),
                                WikiBlock.heading("Convoys"),
                                WikiBlock.text("Raiders and bandits ambushing a convoy now actually engage. They previously had no target and stood beside the caravan."),
                                WikiBlock.text("Convoy pilots keep their earnings between deliveries. They were being lost whenever the convoy travelled unwatched."),
                                WikiBlock.text("Time spent flying to a station, fuelling there, and being held up by raiders no longer counts against a convoy's delivery deadline. A flight that stopped for fuel could previously be written off as lost - and holding a crew under fire at a station was a guaranteed kill rather than a fight."),
                                WikiBlock.spacer(),
                                WikiBlock.heading("Losing your last village"),
                                WikiBlock.text("Your faction is no longer disbanded when its last village is taken. It goes into §fexile§7: you keep your name, banner, leader, every member, your surviving soldiers and your treasury - you simply hold no land until you take a village back or found a new one."),
                                WikiBlock.text("A faction with nobody left in it is still dissolved, and its members are freed rather than left on a team that no longer exists."),
                                WikiBlock.spacer(),
                                WikiBlock.heading("Aircraft"),
                                WikiBlock.text("A freighter now comes right down onto a landing pad and holds two blocks over it, instead of unloading from six blocks up."),
                                WikiBlock.spacer(),
                                WikiBlock.heading("Villages"),
                                WikiBlock.text("Roads follow the ground and turn each one-block rise into stairs. On an existing world run §f/vrfixroadlevel§7 - a config file that already exists is never rewritten by an update."),
                                WikiBlock.text("A sky hangar no longer stores tank shells."),
                                WikiBlock.spacer(),
                                WikiBlock.heading("Contracts"),
                                WikiBlock.text("§f/vrcontracts pardon§7 now withdraws the bounty as well as clearing your standing. So does earning your way back up.")
                        ))
                )));
    }

    // ---- Small builders, so the registrations above read as data ----------------------

    private static List<WikiBlock> blocks(WikiBlock... b) {
        // Copies the varargs into a new ArrayList in argument order. The result is resizable and
        // independent of the array, unlike the immutable List.of used for tab lists, and a call
        // with no arguments yields an empty list.
        List<WikiBlock> out = new ArrayList<>();
        // A null element is added as it is. A null array, which is only possible through an
        // explicit cast, would throw NullPointerException in this loop.
        for (WikiBlock x : b) out.add(x);
        // The caller receives the list directly; no other reference to it is kept here.
        return out;
    }
}
